/*
 * Tracks which bottom tab, second-level channel and third-level channel the user is on. It turns
 * each switch, pause, resume or stop into paired page_loaded, quit_page and switch_* analytics
 * events, and also offers many one-shot reporters for content, playback, comment, login and app
 * lifecycle actions. Navigation enters through onBottomTabEvent, onChannelTabEvent and
 * onThirdChannelTabEvent, which end the level being left and then begin the new one. Each level
 * keeps a begin flag, so a begin is reported once until its matching end. Every reporter builds a
 * string HashMap of device, user and event fields with nulls replaced, and hands it with an event
 * name to TransferManager.eventTrackOfChannel. All navigation state lives in the one shared
 * instance returned by getInstance.
 */
package com.quaroTo

import android.content.Context
import android.text.TextUtils
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.DeviceInfo
import com.tencent.qcloud.tim.uikit.utils.MD5Utils

class ReportManager {

    /**
     * Id, name and position of the bottom tab currently shown. onBottomTabEvent stores them only
     * after reporting, so during that call they still describe the previous tab and supply the
     * from side of switch_main_menu and page_loaded. onBottomTabStop clears all three.
     */
    var mBottomTabId: String? = null
    var mBottomTabName: String? = null
    /**
     * Reported as its decimal string, so position 2 is sent as "2" in from_position or
     * to_position.
     */
    var mBottomTabPosition: Int = 0

    /**
     * The second-level channel that is currently begun. onChannelBeginEvent sets this id, the name
     * and the position together, and they become the from side of switch_column and the page of
     * quit_page when the channel ends.
     */
    var mChannelBeginTabId: String? = null

    /**
     * When this name is null or empty, onChannelTabEvent skips its end step. The channel pause and
     * resume hooks then send nothing, because both the begin and end methods return early on an
     * empty name.
     */
    var mChannelBeginTabName: String? = null
    var mChannelBeginPosition: Int = 0

    /**
     * The bottom tab that was current when the present channel began, copied in onChannelTabEvent.
     * onChannelResume and onChannelPause act only while this name equals mBottomTabName, so a
     * channel recorded under another bottom tab is neither restarted nor ended by them.
     */
    var mChannelTabPageTypeNId: String? = null
    var mChannelTabPageTypeNName: String? = null
    var mChannelTabPageTypeNPosition: Int = 0

    /**
     * The third-level channel that is currently begun. onThirdChannelBeginEvent sets it, and it is
     * the from side of switch_category and the page of quit_page when that level ends.
     */
    var mThirdChannelBeginTabId: String? = null
    var mThirdChannelBeginTabName: String? = null
    var mThirdChannelBeginPosition: Int = 0

    /**
     * Written with the new channel name whenever onChannelBeginEvent actually reports a begin.
     */
    var channelTabPageTypeName: String? = null
    // 二级栏目开始事件
    var channelBeginEvent: Boolean = false
    var zhichengBeginEvent: Boolean = false

    // 底部tab开始事件
    var bottomBeginEvent: Boolean = false

    // 三级栏目开始事件
    var mThirdChannelBeginEvent: Boolean = false

    /**
     * The second-level channel that was current when the present third-level channel began.
     * onThirdChannelTabEvent copies it, onThirdChannelBeginEvent sets the name again, and
     * onThirdChannelResume and onThirdChannelPause compare that name with mChannelBeginTabName
     * before acting.
     */
    var mThirdChannelTabPageTypeNId: String? = null
    var mThirdChannelTabPageTypeNName: String? = null
    var mThirdChannelTabPageTypeNPosition: Int = 0

    /**
     * Every reporter passes this to DeviceInfo.getDeviceInfo and UserInfo.isLogin to fill uuid and
     * user_id. No method in this class assigns it, so callers set it before events are sent.
     */
    var context: Context? = null

    var isInit: Boolean = false

    companion object {

        /**
         * Created on the first getInstance call and then reused, so every caller reads and writes
         * the same navigation fields and begin flags.
         */
        private var instance: ReportManager? = null

        @JvmStatic
        fun getInstance(): ReportManager {
            if (instance == null) {
                instance = ReportManager()
            }

            // On this path instance was assigned just above whenever it was null, so the !!
            // assertion holds here.
            return instance!!
        }
    }

    /** 底部切换事件 */
    fun onBottomTabEvent(tabId: String?, tabName: String?, tabPosition: Int) {
        // 空值判断
        if (TextUtils.isEmpty(tabName)) return

        // 上报bottom事件
        if (!TextUtils.isEmpty(mBottomTabName) && !mBottomTabName.equals(tabName, ignoreCase = false)) {

            // Reached only when a previous tab is stored and its name differs case-sensitively
            // from the new one, so tapping the tab already shown sends no end events. Child levels
            // close first, third then channel, so their quit_page and switch events precede the
            // bottom tab's switch_main_menu. The channel closes only when a parent bottom tab was
            // recorded for it, which needs a bottom tab name to have been stored before that
            // channel began.
            if (!TextUtils.isEmpty(mChannelBeginTabName) && !TextUtils.isEmpty(mChannelTabPageTypeNName)) {

                // Ends the open third-level channel with its stored id, name and position as both
                // from and to. Its switch_category therefore reports from and to the same entry,
                // with the still-current second-level channel as type.
                if (!TextUtils.isEmpty(mThirdChannelBeginTabName) && !TextUtils.isEmpty(mThirdChannelBeginTabName)) {
                    onThirdChannelEndEvent(mThirdChannelBeginTabId, mThirdChannelBeginTabName, mThirdChannelBeginPosition)
                }

                // Same pattern for the second level. switch_column runs from the stored channel to
                // itself, and channelBeginEvent drops to false so a later channel begin can report
                // again.
                onChannelEndEvent(mChannelBeginTabId, mChannelBeginTabName, mChannelBeginPosition)
            }

            // Passes the new tab as the to side. For tab "A" at position 0 switching to "B" at 1,
            // this sends quit_page for A and then switch_main_menu from A/"0" to B/"1".
            // current_page_id is the MD5Utils digest of "A" and current_page_title is "A".
            onBottomTabEndEvent(tabId, tabName, tabPosition)

            // Drops the channel and third-level records, including their parent links. After a tab
            // change the next onChannelTabEvent therefore finds no channel to end, and the pause
            // and resume hooks no longer match the old entries.
            mChannelBeginTabId = null
            mChannelBeginTabName = null
            mChannelTabPageTypeNId = null
            mChannelTabPageTypeNName = null
            mChannelTabPageTypeNPosition = 0

            mThirdChannelBeginTabId = null
            mThirdChannelBeginTabName = null
            mThirdChannelTabPageTypeNId = null
            mThirdChannelTabPageTypeNName = null
            mThirdChannelTabPageTypeNPosition = 0
        }

        // Runs both for a new tab and for a repeat tap, but reports only while bottomBeginEvent is
        // false. That holds after the end above, after a pause or a stop, or on the first call.
        // mBottomTabId and Name are still the previous tab here, so page_loaded gets it as from
        // and the new tab as current; on the very first call the from fields become empty strings.
        onBottomTabBeginEvent(tabId, tabName, tabPosition)

        // Stored last so the end and begin calls above still see the tab being left.
        mBottomTabId = tabId
        mBottomTabName = tabName
        mBottomTabPosition = tabPosition
    }

    /** 二级切换事件 */
    fun onChannelTabEvent(channelId: String?, channelName: String?, channelPosition: Int) {
        // 空值判断
        if (TextUtils.isEmpty(channelName)) return

        // 上报二级Tab事件
        if (!TextUtils.isEmpty(mChannelBeginTabName) && !TextUtils.isEmpty(mChannelTabPageTypeNName)) {

            // Closes the old channel only if one is recorded together with its parent bottom tab.
            // Any open third-level channel ends first, with itself as both from and to, so its
            // quit_page and switch_category go out before switch_column.
            if (!TextUtils.isEmpty(mThirdChannelBeginTabName) && !TextUtils.isEmpty(mThirdChannelBeginTabName)) {
                onThirdChannelEndEvent(mThirdChannelBeginTabId, mThirdChannelBeginTabName, mThirdChannelBeginPosition)
            }

            // Passes the tapped channel as the to side, so switch_column goes from the stored
            // channel to the new one. For example, "News" at 1 to "Sports" at 3 gives
            // from_position "1", to_position "3", current_page_title "News", and current_page_id
            // as the digest of "News".
            onChannelEndEvent(channelId, channelName, channelPosition)

            // mChannelBeginTabId and Name are cleared before onChannelBeginEvent runs. The
            // page_loaded sent for the new channel after a switch therefore carries empty
            // from_page fields.
            mChannelBeginTabId = null
            mChannelBeginTabName = null
            mChannelTabPageTypeNId = null
            mChannelTabPageTypeNName = null
            mChannelTabPageTypeNPosition = 0

            mThirdChannelBeginTabId = null
            mThirdChannelBeginTabName = null
            mThirdChannelTabPageTypeNId = null
            mThirdChannelTabPageTypeNName = null
            mThirdChannelTabPageTypeNPosition = 0
        }

        // Records the bottom tab in force as this channel's parent, for the later checks in
        // onChannelResume and onChannelPause. If no bottom tab name has been stored yet, this
        // copies null, and the next channel switch skips its end step.
        mChannelTabPageTypeNId = mBottomTabId
        mChannelTabPageTypeNName = mBottomTabName
        mChannelTabPageTypeNPosition = mBottomTabPosition

        // Begins the new channel. It sends nothing while channelBeginEvent is still true, which is
        // the case when the end step above was skipped for an already begun channel.
        onChannelBeginEvent(channelId, channelName, channelPosition)
    }

    /** 三级切换事件 */
    fun onThirdChannelTabEvent(channelId: String?, channelName: String?, channelPosition: Int) {
        // 空值判断
        if (TextUtils.isEmpty(channelName)) return

        // 上报三级Tab事件
        if (!TextUtils.isEmpty(mThirdChannelBeginTabName) && !TextUtils.isEmpty(mThirdChannelTabPageTypeNName)) {

            // Mirrors onChannelTabEvent one level down. switch_category goes from the stored
            // third-level channel to the tapped one, and its type field carries the current
            // second-level channel name. Only third-level records are cleared; the second-level
            // channel stays begun.
            onThirdChannelEndEvent(channelId, channelName, channelPosition)

            mThirdChannelBeginTabId = null
            mThirdChannelBeginTabName = null
            mThirdChannelTabPageTypeNId = null
            mThirdChannelTabPageTypeNName = null
            mThirdChannelTabPageTypeNPosition = 0
        }

        // The second-level channel begun right now becomes the parent of the new third-level
        // channel.
        mThirdChannelTabPageTypeNId = mChannelBeginTabId
        mThirdChannelTabPageTypeNName = mChannelBeginTabName
        mThirdChannelTabPageTypeNPosition = mChannelBeginPosition

        // After a switch, the page_loaded from this begin has empty from fields because the stored
        // third-level id and name were just cleared.
        onThirdChannelBeginEvent(channelId, channelName, channelPosition)
    }

    /** 底部tab开始事件 */
    fun onBottomTabBeginEvent(tabId: String?, tabName: String?, tabPosition: Int) {

        // bottomBeginEvent pairs begins with ends: a second begin without an end in between sends
        // nothing. The from side is the stored tab. Inside onBottomTabEvent that is still the
        // previous tab, and from onBottomTabResume it equals the arguments.
        if (!bottomBeginEvent) {
            page_loaded(mBottomTabId, mBottomTabName, tabId, tabName)
            bottomBeginEvent = true
        }
    }

    /** 底部tab结束事件 */
    fun onBottomTabEndEvent(tabId: String?, tabName: String?, tabPosition: Int) {
        // Does nothing unless a begin is open. Otherwise it sends quit_page for the stored tab,
        // then switch_main_menu with the stored tab as from and the arguments as to, positions as
        // decimal strings. Called from onBottomTabPause or onBottomTabStop, from and to are the
        // same tab.
        if (bottomBeginEvent) {
            quit_page(mBottomTabId, mBottomTabName)
            switch_main_menu(mBottomTabId, mBottomTabName, mBottomTabPosition.toString(), tabId, tabName, tabPosition.toString(), MD5Utils.getMD5String(mBottomTabName), mBottomTabName)
            bottomBeginEvent = false
        }
    }

    /** 底部tab恢复 */
    fun onBottomTabResume() {
        // Restarts the stored tab after a pause. It is skipped when a begin is already open, or
        // when onBottomTabStop has cleared the name; in that case nothing begins until the next
        // onBottomTabEvent.
        if (!bottomBeginEvent && !TextUtils.isEmpty(mBottomTabName)) {
            onBottomTabBeginEvent(mBottomTabId, mBottomTabName, mBottomTabPosition)
        }
    }

    /** 底部tab暂停 */
    fun onBottomTabPause() {
        // Ends only the bottom level. Open second and third-level channels are ended separately
        // through onChannelPause and onThirdChannelPause, which callers invoke themselves.
        if (bottomBeginEvent && !TextUtils.isEmpty(mBottomTabName)) {
            onBottomTabEndEvent(mBottomTabId, mBottomTabName, mBottomTabPosition)
        }
    }

    /** 二级tab恢复 */
    fun onChannelResume() {
        // Acts only if the channel's recorded parent is the bottom tab shown now, compared
        // case-sensitively, so after a tab switch cleared the parent nothing happens. The begin
        // then sends page_loaded with the stored channel as both from and current. It is a no-op
        // while channelBeginEvent is true or when the stored name is empty.
        if (!TextUtils.isEmpty(mBottomTabName) && mBottomTabName.equals(mChannelTabPageTypeNName, ignoreCase = false)) {
            onChannelBeginEvent(mChannelBeginTabId, mChannelBeginTabName, mChannelBeginPosition)
        }
    }

    /** 二级tab暂停 */
    fun onChannelPause() {
        // Uses the same parent check as onChannelResume. The stored channel is passed as the to
        // side, so switch_column reports from and to the same channel and the stored fields stay
        // for the next resume.
        if (!TextUtils.isEmpty(mBottomTabName) && mBottomTabName.equals(mChannelTabPageTypeNName, ignoreCase = false)) {
            onChannelEndEvent(mChannelBeginTabId, mChannelBeginTabName, mChannelBeginPosition)
        }
    }

    /** 三级tab恢复 */
    fun onThirdChannelResume() {
        // Compares the third-level channel's recorded parent with the second-level channel begun
        // now. The stored third-level channel restarts only when they match, sending page_loaded
        // from itself to itself.
        if (!TextUtils.isEmpty(mChannelBeginTabName) && mChannelBeginTabName.equals(mThirdChannelTabPageTypeNName, ignoreCase = false)) {
            onThirdChannelBeginEvent(mThirdChannelBeginTabId, mThirdChannelBeginTabName, mThirdChannelBeginPosition)
        }
    }

    /** 三级tab暂停 */
    fun onThirdChannelPause() {
        // Ends the stored third-level channel under the same parent check. switch_category gets
        // mChannelBeginTabName as type and the stored entry as both from and to.
        if (!TextUtils.isEmpty(mChannelBeginTabName) && mChannelBeginTabName.equals(mThirdChannelTabPageTypeNName, ignoreCase = false)) {
            onThirdChannelEndEvent(mThirdChannelBeginTabId, mThirdChannelBeginTabName, mThirdChannelBeginPosition)
        }
    }

    /** onStop 回调 */
    fun onBottomTabStop() {
        // Closes every open level from the innermost out, then clears the stored entries. A later
        // onBottomTabEvent then starts as if no tab had been shown: no switch_main_menu, and
        // page_loaded with empty from fields. The whole method is skipped when no bottom begin is
        // open.
        if (bottomBeginEvent && !TextUtils.isEmpty(mBottomTabName)) {

            // These branches test only names, not parent records or begin flags. The end methods
            // themselves return without reporting when their flag is already false.
            if (!TextUtils.isEmpty(mChannelBeginTabName)) {
                if (!TextUtils.isEmpty(mThirdChannelBeginTabName)) {
                    onThirdChannelEndEvent(mThirdChannelBeginTabId, mThirdChannelBeginTabName, mThirdChannelBeginPosition)
                    // Cleared only after the end call, so that call still reports the stored
                    // third-level values.
                    mThirdChannelBeginTabId = null
                    mThirdChannelBeginTabName = null
                    mThirdChannelBeginPosition = 0
                }

                onChannelEndEvent(mChannelBeginTabId, mChannelBeginTabName, mChannelBeginPosition)
                mChannelBeginTabId = null
                mChannelBeginTabName = null
                mChannelBeginPosition = 0
            }

            // Ends the bottom tab with itself as to, then clears it. onBottomTabResume will not
            // restart anything until a new tab arrives.
            onBottomTabEndEvent(mBottomTabId, mBottomTabName, mBottomTabPosition)
            mBottomTabId = null
            mBottomTabName = null
            mBottomTabPosition = 0
        }
    }

    /** 二级tab Begin事件 */
    fun onChannelBeginEvent(channelId: String?, channelName: String?, channelPosition: Int) {

        // An empty channel name sends nothing and leaves every field unchanged.
        if (TextUtils.isEmpty(channelName)) return

        // Sends page_loaded from the channel stored so far to the new one, then overwrites the
        // store. After onChannelTabEvent cleared the store, the from fields are empty. A repeated
        // begin while channelBeginEvent is true is ignored, and its arguments are not stored.
        if (!channelBeginEvent) {
            page_loaded(mChannelBeginTabId, mChannelBeginTabName, channelId, channelName)
            mChannelBeginTabId = channelId
            mChannelBeginTabName = channelName
            mChannelBeginPosition = channelPosition

            channelTabPageTypeName = channelName
            channelBeginEvent = true
        }
    }

    /** 二级结束事件 */
    fun onChannelEndEvent(channelId: String?, channelName: String?, channelPosition: Int) {

        // Returns when the to name is empty, so a call naming no channel leaves the open channel
        // begun.
        if (TextUtils.isEmpty(channelName)) return

        // Sends quit_page for the stored channel before switch_column. current_page_id is the
        // MD5Utils digest of the stored channel name and current_page_title is that name. The
        // stored fields are kept, which lets onChannelResume restart the same channel.
        if (channelBeginEvent) {
            quit_page(mChannelBeginTabId, mChannelBeginTabName)
            switch_column(mChannelBeginTabId, mChannelBeginTabName, mChannelBeginPosition.toString(), channelId, channelName, channelPosition.toString(), MD5Utils.getMD5String(mChannelBeginTabName), mChannelBeginTabName)
            channelBeginEvent = false
        }
    }

    /** 三级tab开始事件 */
    fun onThirdChannelBeginEvent(channelId: String?, channelName: String?, channelPosition: Int) {

        // An empty name sends nothing and stores nothing.
        if (TextUtils.isEmpty(channelName)) return

        // Works like onChannelBeginEvent: page_loaded from the stored third-level channel to the
        // new one, then the new entry is stored. The current second-level channel is recorded
        // again as its parent.
        if (!mThirdChannelBeginEvent) {
            page_loaded(mThirdChannelBeginTabId, mThirdChannelBeginTabName, channelId, channelName)
            mThirdChannelBeginTabId = channelId
            mThirdChannelBeginTabName = channelName
            mThirdChannelBeginPosition = channelPosition

            mThirdChannelTabPageTypeNName = mChannelBeginTabName
            mThirdChannelBeginEvent = true
        }
    }

    /** 三级结束事件 */
    fun onThirdChannelEndEvent(channelId: String?, channelName: String?, channelPosition: Int) {

        // An empty to name leaves the open third-level channel begun.
        if (TextUtils.isEmpty(channelName)) return

        // switch_category carries one field more than switch_column: the current second-level
        // channel name as type. The stored third-level entry stays, so onThirdChannelResume can
        // restart it.
        if (mThirdChannelBeginEvent) {

            quit_page(mThirdChannelBeginTabId, mThirdChannelBeginTabName)
            switch_category(mThirdChannelBeginTabId, mThirdChannelBeginTabName, mThirdChannelBeginPosition.toString(), channelId, channelName, channelPosition.toString(), MD5Utils.getMD5String(mThirdChannelBeginTabName), mThirdChannelBeginTabName, mChannelBeginTabName)
            mThirdChannelBeginEvent = false
        }
    }

    /*****************************系统切换事件*********************************/
    fun switch_main_menu(from_id: String?, from_title: String?, from_position: String?, to_id: String?, to_title: String?, to_position: String?, current_page_id: String?, current_page_title: String?) {

        // Builds the map for a bottom tab switch. Each nullable argument becomes an empty string,
        // while uuid and user_id come from DeviceInfo and UserInfo through the context field. Any
        // exception while building or sending is caught and printed, so only this event is lost
        // and the calling state change goes on.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            // user_id is the stored login id only when UserInfo.isLogin reports a logged-in user,
            // otherwise an empty string. Most reporters below use the same rule.
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_title"] = from_title ?: ""
            map["from_id"] = from_id ?: ""
            map["from_position"] = from_position ?: ""
            map["to_title"] = to_title ?: ""
            map["to_id"] = to_id ?: ""
            map["to_position"] = to_position ?: ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            TransferManager.getInstace()
                    .eventTrackOfChannel(map, "switch_main_menu")
        } catch (e: Exception) {
            // The stack trace is only printed; nothing is rethrown or retried, and the begin flags
            // changed by the caller are not rolled back.
            e.printStackTrace()
        }

    }



    /**
     * Same keys as switch_main_menu, sent under the event name switch_column for second-level
     * channel switches from onChannelEndEvent.
     */
    fun switch_column(from_id: String?, from_title: String?, from_position: String?, to_id: String?, to_title: String?, to_position: String?, current_page_id: String?, current_page_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_title"] = from_title ?: ""
            map["from_id"] = from_id ?: ""
            map["from_position"] = from_position ?: ""
            map["to_title"] = to_title ?: ""
            map["to_id"] = to_id ?: ""
            map["to_position"] = to_position ?: ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "switch_column")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Adds a type key on top of the switch_column keys. onThirdChannelEndEvent fills it with the
     * parent second-level channel name.
     */
    fun switch_category(from_id: String?, from_title: String?, from_position: String?, to_id: String?, to_title: String?, to_position: String?, current_page_id: String?, current_page_title: String?, type: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_title"] = from_title ?: ""
            map["from_id"] = from_id ?: ""
            map["from_position"] = from_position ?: ""
            map["to_title"] = to_title ?: ""
            map["to_id"] = to_id ?: ""
            map["to_position"] = to_position ?: ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            map["type"] = type ?: ""

            TransferManager.getInstace().eventTrackOfChannel(map, "switch_category")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses from_page_* and current_page_* keys rather than the from_/to_ pairs of the switch
     * events. The three begin methods call it, with the previously stored entry as from.
     */
    fun page_loaded(from_page_id: String?, from_page_title: String?, current_page_id: String?, current_page_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_page_id"] = from_page_id ?: ""
            map["from_page_title"] = from_page_title ?: ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "page_loaded")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Carries only the page being left. The three end methods call it just before their switch
     * event, so quit_page always precedes the switch it belongs to.
     */
    fun quit_page(current_page_id: String?, current_page_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both positions are taken as strings and stored as given, null becoming an empty string.
     */
    fun scroll_page(begin_position: String?, stop_position: String?, current_page_id: String?, current_page_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["begin_position"] = begin_position ?: ""
            map["stop_position"] = stop_position ?: ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "scroll_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * =================滑动组件====================
     */

    fun slide_segment(componentItem: ComponentItem?, catalogItem: CatalogItem?, fromArticleItem: ArticleItem?, from_position: String?,
                      toArticleItem: ArticleItem?, to_position: String?) {
        // Converts the two article items and delegates to the string overload. Because the id goes
        // through a safe call followed by toString, a null item or id yields the text "null". A
        // null title becomes an empty string in the delegate.
        this.slide_segment(componentItem, catalogItem, fromArticleItem?.id.toString(), fromArticleItem?.title, from_position,
                toArticleItem?.id.toString(), toArticleItem?.title, to_position)
    }

    /**
     * 滑动组件事件
     */
    fun slide_segment(componentItem: ComponentItem?, catalogItem: CatalogItem?, from_id: String?, from_title: String?, from_position: String?, to_id: String?, to_title: String?, to_position: String?) {
        // Unlike most reporters here, this map writes no uuid or user_id keys. segment_type and
        // segment_id become the text "null" when componentItem is null. segment_title falls back
        // to the id text when the title is null, and the catalog name fills both page id and
        // title.
        try {
            val map = HashMap<String, String>()
            map["segment_type"] = componentItem?.type.toString()
            map["segment_title"] = componentItem?.title ?: componentItem?.id.toString()
            map["segment_id"] = componentItem?.id.toString()
            map["current_page_id"] = if (catalogItem?.name == null) "" else catalogItem.name
            map["current_page_title"] = if (catalogItem?.name == null) "" else catalogItem.name
            map["from_title"] = from_title ?: ""
            // from_id and to_id go through toString, so a null id is sent as "null" rather than
            // the empty string used for titles and positions.
            map["from_id"] = from_id.toString()
            map["from_position"] = from_position ?: ""
            map["to_title"] = to_title ?: ""
            map["to_id"] = to_id.toString()
            map["to_position"] = to_position ?: ""

            TransferManager.getInstace().eventTrackOfChannel(map, "slide_segment")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Derives the segment and page keys exactly as slide_segment does, with uuid and user_id added
     * and no from or to fields.
     */
    fun click_more_of_segment(componentItem: ComponentItem?, catalogItem: CatalogItem?) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = componentItem?.type.toString()
            map["segment_title"] = componentItem?.title ?: componentItem?.id.toString()
            map["segment_id"] = componentItem?.id.toString()
            map["current_page_id"] = if (catalogItem?.name == null) "" else catalogItem.name
            map["current_page_title"] = if (catalogItem?.name == null) "" else catalogItem.name

            TransferManager.getInstace().eventTrackOfChannel(map, "click_more_of_segment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ==================展示、点击===================
     */

    fun show_block(content_type: String?, current_page_id: String?) {
        // When no user is logged in, user_id gets a fixed literal instead of an empty string.
        // content_type fills current_page_title, content_type and content_title, and
        // current_page_id doubles as content_id. Segment and block keys are always empty.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else "未登录"
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = content_type ?: ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_id"] = current_page_id ?: ""
            map["content_type"] = content_type ?: ""
            map["content_title"] = content_type ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "show_block")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * All parameters are non-null and go into the map unchanged. content_id, content_title and the
     * segment keys are always empty.
     */
    fun click_block(content_type: String, current_page_id: String, current_page_title: String, block_position: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = current_page_id
            map["current_page_title"] = current_page_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = block_position
            map["content_id"] = ""
            map["content_type"] = content_type
            map["content_title"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "click_block")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * =================搜索===================
     */

    fun searching(current_page_title: String?,
                  search_box_id: String?,
                  search_keyword: String?,
                  result_content_id: String?,
                  result_content_title: String?,
                  result_content_type: String?) {
        // current_page_title feeds both current_page_id and current_page_title. The remaining
        // search and result fields default to empty strings.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (current_page_title == null) "" else current_page_title
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["search_box_id"] = search_box_id ?: ""
            map["search_keyword"] = search_keyword ?: ""
            map["result_content_id"] = result_content_id ?: ""
            map["result_content_title"] = result_content_title ?: ""
            map["result_content_type"] = result_content_type ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "searching")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * searched defaults to the text "false" when null, the only key here with a non-empty default.
     * The page keys both come from current_page_title.
     */
    fun quit_search(current_page_title: String?,
                    search_box_id: String?,
                    search_keyword: String?,
                    searched: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (current_page_title == null) "" else current_page_title
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["search_box_id"] = if (search_box_id == null) "" else search_box_id
            map["search_keyword"] = if (search_keyword == null) "" else search_keyword
            map["searched"] = searched ?: "false"
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_search")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * ===============分享===================
     */

    fun share_content(current_page_id: String?, current_page_title: String?, content_id: String?, content_type: String, content_title: String?, share_channel: String?, share_result: String?, content_author_id: String?, content_author_name: String?, content_source: String?) {
        // content_type is non-null and written as given. Every other nullable argument becomes an
        // empty string, including the author and source fields.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (current_page_id == null) "" else current_page_id
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = content_type
            map["content_title"] = if (content_title == null) "" else content_title
            map["share_channel"] = if (share_channel == null) "" else share_channel
            map["share_result"] = if (share_result == null) "" else share_result
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            map["content_source"] = content_source ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "share_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ==================播放===================
     */

    fun play_video(video_id: String?
                   , content_type: String
                   , content_id: String?
                   , content_title: String?
                   , current_page_id: String?
                   , current_page_title: String?
                   , content_source: String?
                   , content_author_id: String?
                   , content_author_name: String?) {
        // start_position is always "0", and the segment and block keys are empty. content_type
        // must be non-null, while the other fields fall back to empty strings.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = content_type
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (current_page_id == null) "" else current_page_id
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["start_position"] = "0"
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same keys as play_video, except that played_time, a required string, replaces
     * start_position.
     */
    fun pause_play_video(video_id: String?
                         , content_type: String
                         , content_id: String?
                         , content_title: String?
                         , current_page_id: String?
                         , current_page_title: String?
                         , content_source: String?
                         , content_author_id: String?
                         , content_author_name: String?
                         , played_time: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = content_type
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (current_page_id == null) "" else current_page_id
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["played_time"] = played_time
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "pause_play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same key set as pause_play_video, sent under the event name quit_play_video.
     */
    fun quit_play_video(video_id: String?
                        , content_type: String, content_id: String?, content_title: String?, current_page_id: String?, current_page_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?, played_time: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = content_type
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (current_page_id == null) "" else current_page_id
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["played_time"] = played_time
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The played_time argument is stored under the key current_position, not played_time.
     */
    fun fullscreen_play_video(video_id: String?
                              , content_type: String, content_id: String?, content_title: String?, current_page_id: String?, current_page_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?, played_time: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = content_type
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (current_page_id == null) "" else current_page_id
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["current_position"] = played_time
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "fullscreen_play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_id and content_title also serve as current_page_id and current_page_title. The
     * position, source and author keys are always empty.
     */
    fun projection_play_video(video_id: String?
                              , content_type: String, content_id: String?, content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = content_type
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["current_position"] = ""
            map["content_source"] = ""
            map["content_author_id"] = ""
            map["content_author_name"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "projection_play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * content_type is always empty here. The content id and title double as the page id and title.
     */
    fun open_video_danmu(video_id: String?, content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["current_position"] = ""
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "open_video_danmu")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same keys as open_video_danmu, but content_type is a fixed literal rather than empty.
     */
    fun close_video_danmu(video_id: String?, content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = video_id ?: ""
            map["content_type"] = "微直播"
            map["content_id"] = content_id ?: ""
            map["content_title"] = content_title ?: ""
            map["current_page_id"] = content_id ?: ""
            map["current_page_title"] = content_title ?: ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["current_position"] = ""
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "close_video_danmu")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the same map as close_video_danmu and sends it as send_video_danmu.
     */
    fun send_video_danmu(video_id: String?, content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = video_id ?: ""
            map["content_type"] = "微直播"
            map["content_id"] = content_id ?: ""
            map["content_title"] = content_title ?: ""
            map["current_page_id"] = content_id ?: ""
            map["current_page_title"] = content_title ?: ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["current_position"] = ""
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "send_video_danmu")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Every argument, content_type included, is nullable and falls back to an empty string.
     */
    fun show_big_picture(picture_id: String?, content_type: String?, content_id: String?, content_title: String?, current_page_id: String?, current_page_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["picture_id"] = picture_id ?: ""
            map["content_type"] = content_type ?: ""
            map["content_id"] = content_id ?: ""
            map["content_title"] = content_title ?: ""
            map["current_page_id"] = current_page_id ?: ""
            map["current_page_title"] = current_page_title ?: ""
            map["content_source"] = content_source ?: ""
            map["content_author_id"] = content_author_id ?: ""
            map["content_author_name"] = content_author_name ?: ""
            TransferManager.getInstace().eventTrackOfChannel(map, "show_big_picture")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ===============登录、注册===================
     */

    fun certificate_real_id(user_id: String?) {
        // user_id is put twice: first the logged-in id, then the argument. A HashMap keeps the
        // last value for a key, so the argument wins, and it is empty when null. The page, phone,
        // channel and uid keys are always empty.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_page_id"] = ""
            map["from_page_name"] = ""
            map["phone_number"] = ""
            map["user_id"] = user_id ?: ""
            map["channel"] = ""
            map["uid"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "certificate_real_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the same map as certificate_real_id, so again the user_id argument replaces the
     * logged-in id.
     */
    fun post_user_info(user_id: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_page_id"] = ""
            map["from_page_name"] = ""
            map["phone_number"] = ""
            map["user_id"] = user_id ?: ""
            map["channel"] = ""
            map["uid"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "post_user_info")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends only the uuid and user_id keys.
     */
    fun report_login_problem() {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            TransferManager.getInstace().eventTrackOfChannel(map, "report_login_problem")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * =====================图文===================
     */

    fun view_news(content_id: String?
                  , content_title: String?
                  , current_page_id: String?
                  , current_page_title: String?
                  , content_source: String?
                  , content_author_id: String?
                  , content_author_name: String?) {
        // content_type and content_labels are fixed literals, and from_page_title and from_page_id
        // are always empty. The caller's page fields are used as given.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_type"] = "news_post"
            map["content_labels"] = "moment_post"
            map["current_page_id"] = if (current_page_id == null) "" else current_page_id
            map["current_page_title"] = if (current_page_title == null) "" else current_page_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            map["from_page_title"] = ""
            map["from_page_id"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "view_news")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_id and content_title are reused as the page id and title. content_type is the same
     * fixed news literal as in view_news, and content_labels comes from the caller.
     */
    fun listen_text_news(content_id: String?
                         , content_title: String?
                         , content_labels: String?
                         , content_source: String?
                         , content_author_id: String?
                         , content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_type"] = "news_post"
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_labels"] = if (content_labels == null) "" else content_labels
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            TransferManager.getInstace().eventTrackOfChannel(map, "listen_text_news")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_labels is filled from content_source, so both keys carry the same value, empty when
     * content_source is null.
     */
    fun show_big_text_news(content_id: String?
                           , content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_type"] = "news_post"
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_labels"] = if (content_source == null) "" else content_source
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            TransferManager.getInstace().eventTrackOfChannel(map, "show_big_text_news")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Works like share_content, but content_type is the fixed news literal, and content_id and
     * content_title double as the page id and title.
     */
    fun news_share_content(content_id: String?
                           , content_title: String?
                           , share_channel: String?
                           , share_result: String?
                           , content_source: String?
                           , content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "news_post"
            map["content_title"] = if (content_title == null) "" else content_title
            map["share_channel"] = if (share_channel == null) "" else share_channel
            map["share_result"] = if (share_result == null) "" else share_result
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            map["content_source"] = if (content_source == null) "" else content_source
            TransferManager.getInstace().eventTrackOfChannel(map, "news_share_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Comment event for news content. The content id and title fill both the content and page
     * keys, and comment_id is empty when null.
     */
    fun news_submit_comment(content_id: String?, content_title: String?, comment_id: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_type"] = "news_post"
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["comment_id"] = if (comment_id == null) "" else comment_id
            TransferManager.getInstace().eventTrackOfChannel(map, "news_submit_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * =====================视频直播===================
     */

    fun view_live_page(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        // content_type is the fixed live literal shared by the live reporters below. The labels
        // and from_page keys are empty.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "live_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_labels"] = ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            map["from_page_title"] = ""
            map["from_page_id"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "view_live_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_source and the segment and block keys are always empty. Author fields come from the
     * caller.
     */
    fun appointment_live_show(content_id: String?, content_title: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "live_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_source"] = ""
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            TransferManager.getInstace().eventTrackOfChannel(map, "appointment_live_show")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * current_stream_position is always sent empty. The other keys follow view_live_page plus
     * empty segment and block fields.
     */
    fun watch_live_show(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "live_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            map["current_stream_position"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "watch_live_show")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * played_time is always sent empty. Otherwise the map matches watch_live_show without the
     * stream position.
     */
    fun quit_live_show(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "live_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["played_time"] = ""
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_live_show")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * pocket_content and content_source are always empty. success is passed through as a string
     * and is empty when null.
     */
    fun get_red_pocket_on_live_show(content_id: String?
                                    , content_title: String?
                                    , pocket_type: String?
                                    , success: String?
                                    , content_author_id: String?
                                    , content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "live_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["pocket_type"] = if (pocket_type == null) "" else pocket_type
            map["pocket_content"] = ""
            map["success"] = if (success == null) "" else success
            map["content_source"] = ""
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            TransferManager.getInstace().eventTrackOfChannel(map, "get_red_pocket_on_live_show")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only content_title comes from the caller. Every other key except content_type is empty,
     * start_position included.
     */
    fun live_play_video(content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = ""
            map["content_type"] = "live_record"
            map["content_id"] = ""
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = ""
            map["current_page_title"] = ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["start_position"] = ""
            map["content_source"] = ""
            map["content_author_id"] = ""
            map["content_author_name"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "live_play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A share event where only content_title comes from the caller. share_channel and share_result
     * are empty.
     */
    fun live_share_content(content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = ""
            map["current_page_title"] = ""
            map["content_id"] = ""
            map["content_type"] = "live_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["share_channel"] = ""
            map["share_result"] = ""
            map["content_author_id"] = ""
            map["content_author_name"] = ""
            map["content_source"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "live_share_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun live_submit_comment(content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_type"] = "live_record"
            map["current_page_id"] = ""
            map["current_page_title"] = ""
            map["content_id"] = ""
            map["content_title"] = ""
            map["comment_id"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "live_submit_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ===============音频电台===================
     */
    fun view_radio_page(content_id: String?, content_title: String?, content_type: String?, content_source: String?) {
        // Unlike the other radio reporters, content_type comes from the caller and is empty when
        // null.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = content_type ?: ""
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_labels"] = ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["from_page_title"] = ""
            map["from_page_id"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "view_radio_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_type is fixed to radio_channel, and the content id and title double as page id and
     * title.
     */
    fun listen_radio_live(content_id: String?, content_title: String?, content_source: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "radio_channel"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_source"] = if (content_source == null) "" else content_source
            TransferManager.getInstace().eventTrackOfChannel(map, "listen_radio_live")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Uses radio_channel as content_type, matching listen_radio_live, and adds an empty
     * played_time.
     */
    fun quit_radio_live(content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = ""
            map["content_type"] = "radio_channel"
            map["content_title"] = ""
            map["content_source"] = ""
            map["current_page_id"] = ""
            map["current_page_title"] = ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["played_time"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_radio_live")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_type radio_record pairs this event with quit_play_radio_record.
     */
    fun listen_radio_record(content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = ""
            map["content_type"] = "radio_record"
            map["content_title"] = ""
            map["current_page_id"] = ""
            map["current_page_title"] = ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_source"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "listen_radio_record")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Pairs with listen_radio_record through content_type radio_record, and adds played_time, sent
     * empty.
     */
    fun quit_play_radio_record(content_title: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = ""
            map["content_type"] = "radio_record"
            map["content_title"] = ""
            map["content_source"] = ""
            map["current_page_id"] = ""
            map["current_page_title"] = ""
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["played_time"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_play_radio_record")

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    /**
     * ===============电视直播===================
     */
    fun view_tvshow_page(content_id: String?, content_title: String?, content_source: String?) {
        // content_title is a fixed literal. The caller's title goes only to current_page_title.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "tvshow_live"
            map["content_title"] = "电视节目页"
            map["content_labels"] = ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["from_page_title"] = ""
            map["from_page_id"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "view_tvshow_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_type here is a fixed literal that differs from the tvshow_live value used by
     * view_tvshow_page and quit_play_live_tvshow.
     */
    fun watch_live_tvshow(content_id: String?, content_title: String?, content_source: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "电视频道直播观看"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_source"] = if (content_source == null) "" else content_source
            TransferManager.getInstace().eventTrackOfChannel(map, "watch_live_tvshow")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends content_type tvshow_live, and played_time is always empty.
     */
    fun quit_play_live_tvshow(content_id: String?, content_title: String?, content_source: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "tvshow_live"
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["content_source"] = if (content_source == null) "" else content_source
            map["played_time"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "quit_play_live_tvshow")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * ===============小视频===================
     */

    fun view_mtv_page(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        // content_type is mtv_record, shared with the other small video reporters, and the
        // from_page keys are empty.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "mtv_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_labels"] = ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["from_page_title"] = ""
            map["from_page_id"] = ""
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            TransferManager.getInstace().eventTrackOfChannel(map, "view_mtv_page")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * start_position is fixed at "0", as in play_video. The content id and title double as page id
     * and title.
     */
    fun smallvideo_play_video(video_id: String?, content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["video_id"] = if (video_id == null) "" else video_id
            map["content_type"] = "mtv_record"
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["segment_id"] = ""
            map["segment_title"] = ""
            map["segment_type"] = ""
            map["block_position"] = ""
            map["start_position"] = "0"
            map["content_source"] = if (content_source == null) "" else content_source

            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name

            TransferManager.getInstace().eventTrackOfChannel(map, "smallvideo_play_video")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 小视频分享
     */
    fun smallVideoShareContent(content_id: String?, content_title: String?, share_channel: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        // Sent as smallvideo_share_content even though the method name is camel case. share_result
        // is always "true".
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "mtv_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["share_channel"] = if (share_channel == null) "" else share_channel
            map["share_result"] = "true"
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name
            map["content_source"] = if (content_source == null) "" else content_source

            TransferManager.getInstace().eventTrackOfChannel(map, "smallvideo_share_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The content id and title double as the page id and title, under content_type mtv_record.
     */
    fun smallvideo_submit_comment(content_id: String?, content_title: String?, comment_id: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "mtv_record"
            map["content_title"] = if (content_title == null) "" else content_title
            map["comment_id"] = if (comment_id == null) "" else comment_id
            TransferManager.getInstace().eventTrackOfChannel(map, "smallvideo_submit_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * ================小视频配置化页面===================
     */
    fun viewComment(content_id: String?, content_title: String?, comment_id: String?) {
        // Sent as view_comment, and content_type repeats the event name.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["comment_id"] = comment_id ?: ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "view_comment"
            map["content_title"] = if (content_title == null) "" else content_title

            TransferManager.getInstace().eventTrackOfChannel(map, "view_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Sent as submit_comment, with content_type set to the same text.
     */
    fun submitComment(content_id: String?, content_title: String?, comment_id: String?) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "submit_comment"
            map["content_title"] = if (content_title == null) "" else content_title
            map["comment_id"] = if (comment_id == null) "" else comment_id

            TransferManager.getInstace().eventTrackOfChannel(map, "submit_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sent as reply_comment, while content_type and the extra key use the spelling replay_ as
     * written here.
     */
    fun replyComment(content_id: String?, content_title: String?, comment_id: String?, replay_to_comment_id: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "replay_comment"
            map["content_title"] = if (content_title == null) "" else content_title
            map["comment_id"] = if (comment_id == null) "" else comment_id
            map["replay_to_comment_id"] = replay_to_comment_id ?: ""


            TransferManager.getInstace().eventTrackOfChannel(map, "reply_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sent as like_comment, with a matching content_type.
     */
    fun likeComment(content_id: String?, content_title: String?, comment_id: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title

            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "like_comment"
            map["content_title"] = if (content_title == null) "" else content_title
            map["comment_id"] = if (comment_id == null) "" else comment_id


            TransferManager.getInstace().eventTrackOfChannel(map, "like_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sent as delete_comment, with a matching content_type.
     */
    fun deleteComment(content_id: String?, content_title: String?, comment_id: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["current_page_title"] = if (content_title == null) "" else content_title

            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "delete_comment"
            map["content_title"] = if (content_title == null) "" else content_title

            map["comment_id"] = if (comment_id == null) "" else comment_id


            TransferManager.getInstace().eventTrackOfChannel(map, "delete_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * followee_name is non-null and stored as given. The type, role, segment and block keys are
     * empty.
     */
    fun follow_user(content_id: String?, content_title: String?, followee_id: String?, followee_name: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = ""
            map["segment_title"] = ""
            map["segment_id"] = ""
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["followee_id"] = if (followee_id == null) "" else followee_id
            map["followee_name"] = followee_name
            map["followee_type"] = ""
            map["followee_role"] = ""
            map["block_position"] = ""


            TransferManager.getInstace().eventTrackOfChannel(map, "follow_user")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the same map as follow_user and sends it as cancel_follow_user.
     */
    fun cancel_follow_user(content_id: String?, content_title: String?, followee_id: String?, followee_name: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = ""
            map["segment_title"] = ""
            map["segment_id"] = ""
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["followee_id"] = if (followee_id == null) "" else followee_id
            map["followee_name"] = followee_name
            map["followee_type"] = ""
            map["followee_role"] = ""
            map["block_position"] = ""


            TransferManager.getInstace().eventTrackOfChannel(map, "cancel_follow_user")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * content_type is the literal like_content, while cancel_like_content sends it empty.
     */
    fun like_content(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = ""
            map["segment_title"] = ""
            map["segment_id"] = ""
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["block_position"] = ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = "like_content"
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name


            TransferManager.getInstace().eventTrackOfChannel(map, "like_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Same keys as like_content, with content_type empty.
     */
    fun cancel_like_content(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = ""
            map["segment_title"] = ""
            map["segment_id"] = ""
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["block_position"] = ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = ""
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name


            TransferManager.getInstace().eventTrackOfChannel(map, "cancel_like_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sent as collect_content, with content_type empty.
     */
    fun collectContent(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = ""
            map["segment_title"] = ""
            map["segment_id"] = ""
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["block_position"] = ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = ""
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name


            TransferManager.getInstace().eventTrackOfChannel(map, "collect_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sent as cancel_collect_content, with the same keys as collectContent.
     */
    fun cancelCollectContent(content_id: String?, content_title: String?, content_source: String?, content_author_id: String?, content_author_name: String?) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["segment_type"] = ""
            map["segment_title"] = ""
            map["segment_id"] = ""
            map["current_page_title"] = if (content_title == null) "" else content_title
            map["current_page_id"] = if (content_id == null) "" else content_id
            map["block_position"] = ""
            map["content_id"] = if (content_id == null) "" else content_id
            map["content_type"] = ""
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_source"] = if (content_source == null) "" else content_source
            map["content_author_id"] = if (content_author_id == null) "" else content_author_id
            map["content_author_name"] = if (content_author_name == null) "" else content_author_name


            TransferManager.getInstace().eventTrackOfChannel(map, "cancel_collect_content")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * All arguments are non-null and copied as given, alongside the device and login fields.
     */
    fun login_with_third_party_account(third_party_name: String, third_party_user_id: String, request_page_title: String, request_page_id: String, channel: String, uid: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["third_party_name"] = third_party_name
            map["third_party_user_id"] = third_party_user_id
            map["request_page_title"] = request_page_title
            map["request_page_id"] = request_page_id
            map["channel"] = channel
            map["uid"] = uid

            TransferManager.getInstace().eventTrackOfChannel(map, "login_with_third_party_account")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The user_id argument replaces the logged-in id put just before it, because the later put
     * wins.
     */
    fun login_set_phone_number(third_party_name: String, third_party_user_id: String, phone_number: String, user_id: String, channel: String, uid: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["third_party_name"] = third_party_name
            map["third_party_user_id"] = third_party_user_id
            map["phone_number"] = phone_number
            map["user_id"] = user_id
            map["channel"] = channel
            map["uid"] = uid

            TransferManager.getInstace().eventTrackOfChannel(map, "login_set_phone_number")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * uuid is added only when DeviceInfo returns a non-empty value, so the map may lack that key.
     * As above, the user_id argument overrides the logged-in id.
     */
    fun login_in_with_phone(from_page_id: String, from_page_name: String, phone_number: String, user_id: String, channel: String, uid: String) {
        try {
            val map = HashMap<String, String>()
            if (!TextUtils.isEmpty(DeviceInfo.getDeviceInfo(context).mobileIMEI)) {
                map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            }
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["from_page_id"] = from_page_id
            map["from_page_name"] = from_page_name
            map["phone_number"] = phone_number
            map["user_id"] = user_id
            map["channel"] = channel
            map["uid"] = uid

            TransferManager.getInstace().eventTrackOfChannel(map, "login_in_with_phone")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reports a column being added, with its name, id, position and menu id copied as given
     * strings.
     */
    fun column_added(current_page_title: String, current_page_id: String, column_name: String, column_id: String, column_position: String, menu_id: String) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["column_name"] = column_name
            map["column_id"] = column_id
            map["column_position"] = column_position
            map["menu_id"] = menu_id

            TransferManager.getInstace().eventTrackOfChannel(map, "column_added")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Reports which profile button was pressed on the given page.
     */
    fun click_profile_button(current_page_title: String, current_page_id: String, profile_button_id: String) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["profile_button_id"] = profile_button_id

            TransferManager.getInstace().eventTrackOfChannel(map, "click_profile_button")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //slide_banner

    fun slide_banner(current_page_id: String, banner_id: String, banner_title: String, from_position: String?, to_position: String?) {

        // current_page_title is a fixed literal. The banner fills the from side while to_title and
        // to_id stay empty, so only to_position shows where the slide went.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = "banner切换"
            map["current_page_id"] = current_page_id
            map["banner_id"] = banner_id
            map["banner_title"] = banner_title
            map["from_title"] = banner_title
            map["from_id"] = banner_id
            map["from_position"] = from_position ?: ""
            map["to_title"] = ""
            map["to_id"] = ""
            map["to_position"] = to_position ?: ""

            TransferManager.getInstace().eventTrackOfChannel(map, "slide_banner")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies the banner fields and the result it led to unchanged; all arguments are non-null.
     */
    fun click_banner(current_page_title: String, current_page_id: String, banner_id: String, banner_title: String, result_content_id: String, result_position: String, result_content_title: String, result_content_type: String) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["banner_id"] = banner_id
            map["banner_title"] = banner_title
            map["result_content_id"] = result_content_id
            map["result_position"] = result_position
            map["result_content_title"] = result_content_title
            map["result_content_type"] = result_content_type

            TransferManager.getInstace().eventTrackOfChannel(map, "click_banner")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //click_marquee
    fun click_marquee(current_page_title: String, current_page_id: String, marquee_id: String, marquee_title: String, result_content_id: String, result_position: String, result_content_title: String, result_content_type: String) {

        // Same shape as click_banner, with marquee keys in place of banner keys.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["marquee_id"] = marquee_id
            map["marquee_title"] = marquee_title
            map["result_content_id"] = result_content_id
            map["result_position"] = result_position
            map["result_content_title"] = result_content_title
            map["result_content_type"] = result_content_type

            TransferManager.getInstace().eventTrackOfChannel(map, "click_marquee")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // click_float_button
    fun click_float_button(current_page_title: String, current_page_id: String, button_id: String, button_title: String) {

        // The button id and title are copied unchanged with the page fields.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["button_id"] = button_id
            map["button_title"] = button_title


            TransferManager.getInstace().eventTrackOfChannel(map, "click_float_button")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // show_more_post_comment


    fun show_more_post_comment(current_page_title: String, current_page_id: String, content_id: String, content_type: String, content_title: String, comment_id: String) {

        // All keys are caller-supplied non-null strings, copied as given.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["content_id"] = content_id
            map["content_type"] = content_type
            map["content_title"] = content_title
            map["comment_id"] = comment_id

            TransferManager.getInstace().eventTrackOfChannel(map, "show_more_post_comment")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // user_click_check_in


    fun user_click_check_in(current_page_title: String, current_page_id: String, check_in_btn_id: String) {

        // Sends the check-in button id with the page fields.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["check_in_btn_id"] = check_in_btn_id

            TransferManager.getInstace().eventTrackOfChannel(map, "user_click_check_in")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //new_invite_code


    fun new_invite_code(current_page_title: String, current_page_id: String, code: String) {

        // code is copied unchanged alongside the page fields.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["code"] = code

            TransferManager.getInstace().eventTrackOfChannel(map, "new_invite_code")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // send_private_message


    fun send_private_message(current_page_name: String, current_page_id: String, to_user_id: String) {

        // Uses the key current_page_name rather than the current_page_title key that most
        // reporters send.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_name"] = current_page_name
            map["current_page_id"] = current_page_id
            map["to_user_id"] = to_user_id

            TransferManager.getInstace().eventTrackOfChannel(map, "send_private_message")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // delete_history_record


    fun delete_history_record(current_page_title: String, current_page_id: String, content_id: String, content_type: String, content_title: String) {

        // The content fields are required and copied unchanged.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["content_id"] = content_id
            map["content_type"] = content_type
            map["content_title"] = content_title

            TransferManager.getInstace().eventTrackOfChannel(map, "delete_history_record")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // check_privacy_policy

    fun check_privacy_policy(current_page_title: String, current_page_id: String, read_time: String) {

        // read_time is a string that the caller formats; it is stored as given.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["read_time"] = read_time

            TransferManager.getInstace().eventTrackOfChannel(map, "check_privacy_policy")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    // check_user_agreement


    fun check_user_agreement(current_page_title: String, current_page_id: String, Read_time: String) {

        // The key is spelled Read_time with a capital R, unlike read_time in check_privacy_policy.
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["Read_time"] = Read_time

            TransferManager.getInstace().eventTrackOfChannel(map, "check_user_agreement")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * configure_name and configure_value are sent as given.
     */
    fun set_configuration(current_page_title: String, current_page_id: String, configure_name: String, configure_value: String) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            map["configure_name"] = configure_name
            map["configure_value"] = configure_value

            TransferManager.getInstace().eventTrackOfChannel(map, "set_configuration")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Only content_id, content_title and current_page_title accept null and become empty strings;
     * the other fields must be non-null.
     */
    fun report_live_show_problem(content_id: String?, content_title: String?, content_type: String, current_page_title: String?, current_page_id: String, segment_id: String, segment_title: String, segment_type: String, block_position: String, problem_type: String) {

        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""

            map["content_id"] = if (content_id == null) "" else content_id
            map["content_title"] = if (content_title == null) "" else content_title
            map["content_type"] = content_type
            map["current_page_title"] = if (current_page_title != null) current_page_title else ""
            map["current_page_id"] = current_page_id


            map["segment_id"] = segment_id
            map["segment_title"] = segment_title
            map["segment_type"] = segment_type
            map["block_position"] = block_position

            map["problem_type"] = problem_type

            TransferManager.getInstace().eventTrackOfChannel(map, "report_live_show_problem")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * All parameters are non-null, with the same keys as report_live_show_problem.
     */
    fun report_radio_live_show_problem(content_id: String, content_title: String, content_type: String, current_page_title: String, current_page_id: String, segment_id: String, segment_title: String, segment_type: String, block_position: String, problem_type: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""

            map["content_id"] = content_id
            map["content_title"] = content_title
            map["content_type"] = content_type
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id

            map["segment_id"] = segment_id
            map["segment_title"] = segment_title
            map["segment_type"] = segment_type
            map["block_position"] = block_position

            map["problem_type"] = problem_type

            TransferManager.getInstace().eventTrackOfChannel(map, "report_radio_live_show_problem")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same keys again, sent under report_tvshow_live_problem.
     */
    fun report_tvshow_live_problem(content_id: String, content_title: String, content_type: String, current_page_title: String, current_page_id: String, segment_id: String, segment_title: String, segment_type: String, block_position: String, problem_type: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""

            map["content_id"] = content_id
            map["content_title"] = content_title
            map["content_type"] = content_type
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id

            map["segment_id"] = segment_id
            map["segment_title"] = segment_title
            map["segment_type"] = segment_type
            map["block_position"] = block_position

            map["problem_type"] = problem_type

            TransferManager.getInstace().eventTrackOfChannel(map, "report_tvshow_live_problem")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Carries only the device, user and page keys.
     */
    fun app_foreground(current_page_title: String, current_page_id: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            TransferManager.getInstace().eventTrackOfChannel(map, "app_foreground")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Same keys as app_foreground, sent as app_closed.
     */
    fun app_closed(current_page_title: String, current_page_id: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            TransferManager.getInstace().eventTrackOfChannel(map, "app_closed")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * channel is a fixed literal and uid is empty. No page keys are sent.
     */
    fun open_app() {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["channel"] = "打开app"
            map["uid"] = ""
            TransferManager.getInstace().eventTrackOfChannel(map, "open_app")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Pairs with app_foreground and uses the same keys.
     */
    fun app_background(current_page_title: String, current_page_id: String) {
        try {
            val map = HashMap<String, String>()
            map["uuid"] = DeviceInfo.getDeviceInfo(context).mobileIMEI
            map["user_id"] = if (UserInfo.isLogin(context)) UserInfo.userinfo.userid else ""
            map["current_page_title"] = current_page_title
            map["current_page_id"] = current_page_id
            TransferManager.getInstace().eventTrackOfChannel(map, "app_background")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
