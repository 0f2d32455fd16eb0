/*
 * TypeX gathers the integer type codes for news items, components and custom rows, and turns them
 * into sequential list-item view types. initTypes reads the int constants of NEWS, COMPONENT and
 * CUSTOM by reflection, in that order, and numbers them by position. getListItemViewType and
 * isComponent read the shared maps that initTypes fills, so it must run first. Each call of
 * initTypes adds the COMPONENT codes to components again.
 */
package com.fenralia.app.model.news.kt

/**
 * 类型转换辅助类
 */
object TypeX {
    const val ONE = 1
    const val TEN = 10
    const val TEN_F = 10.0f
    const val NINE = 9
    const val HAMMER = 9999
    /**
     * Maps each type code to its position in the list that initTypes builds. A code that appears
     * twice keeps its later index.
     */
    val typeIndex: MutableMap<Int, Int> = HashMap()
    /**
     * Holds only the COMPONENT codes, so isComponent can tell component rows from news rows.
     */
    val components: MutableList<Int> = ArrayList()
    /**
     * Counts every declared field of the class with no filter by type, unlike initTypes, which
     * keeps only int fields.
     */
    val componentSize = COMPONENT::class.java.declaredFields.size
    val newsSize = NEWS::class.java.declaredFields.size
    val customSize = CUSTOM::class.java.declaredFields.size

    object NEWS {
        const val NEWS = 1
        const val VIDEO = 5
        const val AUDIO = 11
        const val LIVE_VIDEO = 3
        const val LIVE_AUDIO = 10
        const val LINK = 4
        const val INTERACTIVE = 16
        const val PHOTOS = 2
        const val TOPIC = 8
        const val VIRTUAL = 9
        const val VR_LIVE = 12
        const val VR_VOD = 13
        const val BROKING= 19
        const val TRI_SDK = 18
        const val MOVIE = 17
        const val ASK_POLITICS = 20
        const val DRAMA = 21
        const val MICRO_LIVE = 15
        const val LITE_AV = 28  // 轻量级音视频
    }

    object ACTIVITY {
        const val STYLE_1 = 200001
        const val STYLE_2 = 200002
        const val STYLE_3 = 200003
        const val STYLE_4 = 200004
        const val STYLE_AD = 200005

    }

    object OTHER {
        const val ALBUM_VIDEO = 100001
        const val ALBUM_AUDIO = 100002
        const val MEMBER_NONEWS = 100003  //会员专栏
        const val PAY_PAY_PAY = 100  //会员专栏
    }

    object CUSTOM {
        const val COMPONENT_TAG = 100860
        const val ADVERT = 100861
        const val ACTIVITY = 100862
        const val CATALOG_BIG_IMAGE = 100863 //大图目录
    }

  object  COMPONENT {
      const val C99991 = 99991
      const val C999910 = 999910
      const val C999911 = 999911
      const val C999912 = 999912
      const val C999913 = 999913
      const val C999916 = 999916
      const val C999917 = 999917
      const val C999919 = 999919

      const val C99992 = 99992
      const val C999920 = 999920
      const val C999921 = 999921
      const val C999922 = 999922
      const val C999923 = 999923
      const val C999924 = 999924
      const val C999925 = 999925
      const val C999926 = 999926
      const val C999927 = 999927
      const val C999928 = 999928
      const val C999929 = 999929

      const val C99993 = 99993
      const val C999930 = 999930
      const val C999931 = 999931
      const val C999932 = 999932
      const val C999933 = 999933
      const val C999934 = 999934
      const val C999935 = 999935
      const val C999936 = 999936
      const val C999937 = 999937
      const val C999938 = 999938
      const val C999939 = 999939

     const val C99994 = 99994
      const val C999949 = 999949

     const val C99995 = 99995
      const val C999950 = 999950

     const val C99996 = 99996
      const val C999964 = 999964

    const val C99997 = 99997

    const val C99998 = 99998
      const val C999980 = 999980

    const val C99999 = 99999
  }

    //NewsType,AppFacType
    fun initTypes() {
        // Codes are added in field order, so each code's index, which becomes its view type,
        // depends on that order.
        val ntype: MutableList<Int> = ArrayList()

        NEWS::class.java.declaredFields.forEach {
            // The check skips fields that are not int, such as the INSTANCE field that each Kotlin
            // object declares, so getInt is never called on them.
            if (it.type == Integer.TYPE) {
                ntype.add(it.getInt(null))
            }
        }

        COMPONENT::class.java.declaredFields.forEach {
            if (it.type == Integer.TYPE) {
                val componentInt = it.getInt(null)
                ntype.add(componentInt)
                components.add(componentInt)
            }
        }

        CUSTOM::class.java.declaredFields.forEach {
            if (it.type == Integer.TYPE) {
                ntype.add(it.getInt(null))
            }
        }

        // The first code read gets index 0, the next gets 1, and so on, giving each type its own
        // view type.
        ntype.forEachIndexed { index, newsType ->
            typeIndex[newsType] = index
        }
    }

    fun isComponent(type: Int): Boolean {
        // This is a linear search of the list, and it returns false until initTypes has run.
        return components.contains(type)
    }


    /**
     * ListItemViewType 对照表
     */
    fun getListItemViewType(newsType: Int): Int {
        // An unknown code, or any code asked for before initTypes runs, gives -1.
        return typeIndex.getOrDefault(newsType, -1)
    }

    /**
     * 特殊类型id 前两位为  offsetNumber*10+newsType前面一位 后面小数部分为 newsType后面一位
     * @param offsetNumber 十位数为 add 个位数*10 并union 数字类型
     * @param originalType 融合字段
     */
    fun generateappfacType(offsetNumber: Int, originalType: Int): Int {
        // The original type is added as a tenth and the sum is then scaled by 10. For offsetNumber
        // 9999 and type 5 this gives (9999 + 0.5) × 10 = 99995. A type above 9 first multiplies
        // the offset by 10, which makes room for its second digit.
        return ((offsetNumber * (if (originalType > NINE) TEN else ONE) + originalType / TEN_F)*TEN).toInt()
    }

    /**
     * 规则：固定前缀9999 后面加手机端的类型ID
     */
    fun widgetHammerType(widget:Int): Int {
        // This applies the same formula as generateappfacType with the offset fixed at HAMMER. For
        // widget 6 it gives (9999 + 0.6) × 10 = 99996, which matches COMPONENT.C99996.
        return ((HAMMER* (if (widget > NINE) TEN else ONE) + widget / TEN_F)*TEN).toInt()
    }
    /**
     * 特殊的类型用于label
     */
    val SpecialNewsTypeArr4Label = intArrayOf(
        NEWS.PHOTOS,
        NEWS.LIVE_VIDEO,
        NEWS.VIRTUAL,
        NEWS.TOPIC,
        NEWS.VIDEO,
        NEWS.VR_LIVE,
        NEWS.VR_VOD,
        NEWS.LIVE_AUDIO,
        NEWS.AUDIO,
        NEWS.INTERACTIVE,
        NEWS.BROKING,
        NEWS.DRAMA,
        NEWS.ASK_POLITICS
    )
}
