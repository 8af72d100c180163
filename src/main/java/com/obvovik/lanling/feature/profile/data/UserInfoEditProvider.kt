package com.obvovik.lanling.feature.profile.data

/**
 * The choices offered by the profile editor's pickers, one list per profile detail. Each list is built the first
 * time a picker asks for it.
 */
object UserInfoEditProvider {

    /** 140cm to 200cm. */
    val heights: Lazy<List<String>> = lazy { (140..200).map { "${it}cm" } }

    /** 35kg to 120kg. */
    val weights: Lazy<List<String>> = lazy { (35..120).map { "${it}kg" } }

    val sizes: Lazy<List<String>> = lazy { listOf("A", "B", "C", "D", "E", "F") }

    val glamorPlaces: Lazy<List<String>> = lazy {
        listOf("眼睛", "笑容", "嘴唇", "头发", "锁骨", "手", "腿", "腰", "声音", "气质")
    }

    val annualIncomes: Lazy<List<String>> = lazy {
        listOf("5万以下", "5-10万", "10-20万", "20-30万", "30-50万", "50-100万", "100万以上")
    }

    val educationDegrees: Lazy<List<String>> = lazy {
        listOf("高中及以下", "中专", "大专", "本科", "硕士", "博士")
    }

    val emotionStatuses: Lazy<List<String>> = lazy { listOf("单身", "恋爱中", "已婚", "离异", "保密") }

    val inhabitStatuses: Lazy<List<String>> = lazy { listOf("独居", "与父母同住", "与朋友合租", "与伴侣同住", "住宿舍") }

    val premaritalLivings: Lazy<List<String>> = lazy { listOf("接受", "不接受", "视情况而定") }

    val acceptDates: Lazy<List<String>> = lazy { listOf("接受", "不接受", "视情况而定") }

    val houseDates: Lazy<List<String>> = lazy { listOf("已购房", "租房", "与父母同住", "暂无") }

    val cars: Lazy<List<String>> = lazy { listOf("已购车", "暂未购车") }

    val drinks: Lazy<List<String>> = lazy { listOf("不喝酒", "偶尔喝", "经常喝") }

    val cookLevels: Lazy<List<String>> = lazy { listOf("不会做饭", "会一点", "家常菜", "拿手好菜", "大厨水平") }
}
