package com.talberio.repository.model

//地理信息
data class GeographicInfo(
        var country:String,
        var address:String,
        var province:String,
        var city:String,
        var latitude:String,
        var county:String,
        var longitude:String
)
