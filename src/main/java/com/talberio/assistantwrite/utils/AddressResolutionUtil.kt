package com.talberio.assistantwrite.utils

/**
 * Splits a Chinese postal address into its parts.
 */
object AddressResolutionUtil {

    /**
     * The alternatives in each group are tried in order, and the lazy .*? takes the shortest
     * prefix ending in the marker. County and town may be absent.
     */
    private val pattern = Regex(
        "(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)" +
                "(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)" +
                "(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?" +
                "(?<town>[^区]+区|.+镇)?(?<village>.*)"
    )

    /**
     * One map per match with the keys province, city, county, town and village; an address the
     * pattern does not fit gives an empty list. "浙江省杭州市西湖区文三路" gives province
     * "浙江省", city "杭州市", county "西湖区".
     */
    fun addressResolution(address: String?): List<Map<String, String?>> {
        address ?: return emptyList()
        // Village takes whatever is left, even nothing, so one address normally yields a single
        // match.
        return pattern.findAll(address).map { m ->
            mapOf(
                "province" to m.groups["province"]?.value,
                "city" to m.groups["city"]?.value,
                "county" to m.groups["county"]?.value,
                "town" to m.groups["town"]?.value,
                "village" to m.groups["village"]?.value
            )
        }.toList()
    }
}
