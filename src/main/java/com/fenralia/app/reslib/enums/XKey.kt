/*
 * Collects string constants named for configuration caches, settings, splash and advert images,
 * and first-time permission flags. Each value equals its constant's name except two: USER_PSW
 * holds "USE_PSW", and STARTING_IMG_TIME is lowercase. Code must therefore refer to the constants
 * rather than retype the names.
 */
package com.fenralia.app.reslib.enums

/**
 * Every member is a const val, so each string is inlined where it is used. A changed value takes
 * effect only in code recompiled against it.
 */
object XKey {

    const val REFRESH_LOCATION = "REFRESH_LOCATION"
    const val CONTENT_LIST_MICRO_LIVE = "CONTENT_LIST_MICRO_LIVE"
    const val ASK_THEME = "ASK_THEME"


    const val CACHE_CONFIGURATION: String = "CACHE_CONFIGURATION";
    const val CACHE_OTHER_CONFIGURATION: String = "CACHE_OTHER_CONFIGURATION";


    const val BASE_JS_STRING: String = "BASE_JS_STRING"
    const val BASE_JS_STRING_HEAD: String = "BASE_JS_STRING_HEAD"

    const val CONTENT_SIZE_KEY: String = "CONTENT_SIZE_KEY";
    const val PRIVACY_POLICY_KEY: String = "PRIVACY_POLICY_KEY";
    const val LIST_TITLE_SIZE_KEY: String = "LIST_TITLE_SIZE_KEY";
    const val EDIT_NAV_KEY: String = "EDIT_NAV_KEY";

    const val NEWS_FONT_SIZE: String = "NEWS_FONT_SIZE";

    const val IS_TODAY_FIRST_START: String = "IS_TODAY_FIRST_START";
    const val START_APP: String = "START_APP";
    const val IS_FIRST_START: String = "IS_FIRST_START";
    const val USER_FINGER: String = "USER_FINGER";
    const val AUTO_PLAY: String = "AUTO_PLAY";


    //  是否用户手势锁屏
    const val USER_PSW: String = "USE_PSW";
    const val SET_AUTO_PLAY: String = "SET_AUTO_PLAY";
    //  是否使用系统锁屏功能
    const val USE_SYS_LOCK: String = "USE_SYS_LOCK";

    const val USER_RECOMMEND: String = "USER_RECOMMEND";

    const val IN_USE_THEME: String = "IN_USE_THEME";

    const val STARTING_IMG_TIME: String = "starting_img_time";

    const val START_IMAGE_ARR: String = "START_IMAGE_ARR";

    const val LBS_LOCATION_IS_AUTOMODE: String = "LBS_LOCATION_IS_AUTOMODE";

    const val AUDIO_STYLE: String = "AUDIO_STYLE";

    /**
     * This key and CACHE_SPLASH_IMAGE below hold different strings, so they name different
     * entries.
     */
    const val SPLASH_IMAGE_URL = "SPLASH_IMAGE_URL"

    const val ADVERT_IMAGE_URL = "ADVERT_IMAGE_URL"
    const val ADVERT_AUDIO_URL = "ADVERT_AUDIO_URL"
    const val ADVERT_AUDIO_MD5_NAME = "ADVERT_AUDIO_MD5_NAME"


    const val WEB_LOAD_IMAGE_URL = "WEB_LOAD_IMAGE_URL"
    const val WEB_LOAD_IMAGE_MD5_NAME = "WEB_LOAD_IMAGE_MD5_NAME"

    /**
     * These are four separate first-time flags, one each for camera, record, storage and location
     * permissions. The UGC flag follows separately.
     */
    const val PERMISSION_CAMERA_FIRST_TIME ="PERMISSION_CAMERA_FIRST_TIME"
    const val PERMISSION_RECORD_FIRST_TIME ="PERMISSION_RECORD_FIRST_TIME"
    const val PERMISSION_STORAGE_FIRST_TIME ="PERMISSION_STORAGE_FIRST_TIME"
    const val PERMISSION_LOCATION_FIRST_TIME ="PERMISSION_LOCATION_FIRST_TIME"

    const val PERMISSION_UGC_FIRST_TIME ="PERMISSION_UGC_FIRST_TIME"

    const val CACHE_GUID_IMAGES="CACHE_GUID_IMAGES"

    const val CACHE_SPLASH_IMAGE ="CACHE_SPLASH_IMAGE"

    const val GUIDE_PAGE_TAG="GUIDE_PAGE_TAG"
}
