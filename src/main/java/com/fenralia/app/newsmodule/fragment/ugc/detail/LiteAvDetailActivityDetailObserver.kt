/*
 * Handles JSON responses to an article detail request made for LiteAvDetailActivity. On the
 * initial load, the returned article becomes the activity's only item, wrapped in a
 * LiteAvStartMod, and the activity then builds its views. On later loads, the matching article
 * already in the activity's list is updated in place. The like and comment counters on screen are
 * refreshed only when that article is the one currently shown. Failures show a toast only on the
 * initial load.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

import android.widget.TextView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class LiteAvDetailActivityDetailObserver(private val initial: Boolean, private val _context : LiteAvDetailActivity) : Observer<JSONObject> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Responses without a true "state" or without a "data" object are ignored silently, except that
     * a false "state" on the initial load is shown as a failure, as a failed request is.
     */
    override fun onNext(t: JSONObject) {
        if(t.optBoolean("state")){
            val data=t.optJSONObject("data")
            if(data!=null){
                val id=data.optLong("id")
                if(initial){
                    val item=ArticleItem.parse(data)
                    val items=ArrayList<ArticleItem>()
                    items.add(item)
                    // The single parsed article starts at position 0, with page index and video
                    // limit of 0 and no navigate id or catalog.
                    _context.mod=LiteAvStartMod(items,0,0,0,null,null)
                    _context.initView()
                }else{
                    var item:ArticleItem?=null
                    // This is a linear search by id where the first match wins; a response for an
                    // article no longer in the list is dropped.
                    for(i in 0 until _context.items.size){
                        val it=_context.items.get(i)
                        if(it.id==id){
                            item=it
                            break;
                        }
                    }
                    if(item==null){
                        return
                    }
                    item.isSupport = data.optInt("isSupport")
                    item.favorCount_format=data.optString("favorCount_format")
                    item.commentCount_format=data.optString("commentCount_format")
                    item.url=data.optString("shareHtml")
                    item.title=data.optString("title")
                    item.logo=data.optString("tipImage")
                    // Fields are updated for any matched item, but the counters are redrawn only
                    // for the article currently shown.
                    if(id==_context.articleItem.id) {
                        // An empty or "0" like count shows a fixed label instead of a number; the
                        // comment count below does the same only for "0".
                        if (item.favorCount_format.isNullOrEmpty() || item.favorCount_format == "0") {
                            _context.findViewById<TextView>(R.id.likeCount)?.setText("赞")
                        } else {
                            _context.findViewById<TextView>(R.id.likeCount)?.setText(item.favorCount_format)
                        }
                        _context.findViewById<TextView>(R.id.commentCount).setText(if("0"==item.commentCount_format) "评论" else item.commentCount_format)
                    }
                }

            }
        }else if(initial){
            ToastUtil.show(_context, R.string.noraml_newserror)
        }
    }

    /**
     * On the initial load nothing is on screen yet, so the failure is shown; a failed refresh
     * leaves the page as it is.
     */
    override fun onError(e: Throwable) {
        if(initial){
            ToastUtil.show(_context, R.string.noraml_newserror)
        }
    }

}
