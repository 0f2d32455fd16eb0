package com.talberio.assistantwrite.ui.settings

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.talberio.assistantwrite.bean.CustomField
import com.talberio.assistantwrite.utils.ConfigFromAppFac
import com.talberio.assistantwrite.R
import com.talberio.repository.model.ArticleClassify
import com.talberio.repository.model.Meta
import com.talberio.repository.model.ResponseMessage

/**
 * Shows or hides each settings section according to the server's custom-field flags, where 1 means
 * enabled. It also fills sections from the cached manuscript.
 */
internal class NextSettingActivityApplyCustomFields(
    private val activity: NextSettingActivity
) : suspend (ResponseMessage<Meta<CustomField>>) -> Unit {
    override suspend fun invoke(message: ResponseMessage<Meta<CustomField>>) {
        // Flags are read only when state is true, and any value other than 1, such as 0 or 2,
        // counts as off.
        if (message.state) {
            // This assumes data is present whenever state is true; a null data would throw here.
            val meta = message.data!!.meta

            //版权声明区域
            activity.findViewById<LinearLayout>(R.id.linear_copyright_notice)
                .setVisibility(if (meta.articleCopyright == 1) View.VISIBLE else View.GONE)
            // The switch is checked before its listener is attached, so restoring the cached value
            // does not write back through the listener.
            activity.findViewById<Switch>(R.id.switch_copyright_notice).isChecked =
                activity.manuscript.copy_right_flag == 1
            // The listener writes 1 or 0; a stored value other than 0 or 1 shows as unchecked and
            // is kept until the switch is toggled.
            activity.findViewById<Switch>(R.id.switch_copyright_notice).setOnCheckedChangeListener { _, isChecked ->
                activity.manuscript.copy_right_flag = if (isChecked) 1 else 0
            }

            //信息来源区域
            if (meta.articleSource == 1) {
                // tv_source opens the source editor through onClick, so hiding it when the flag is
                // off prevents choosing a source.
                activity.findViewById<TextView>(R.id.tv_source).visibility = View.VISIBLE
                // The container opens only when a source is already cached. Otherwise it stays in
                // its layout default until a source is chosen.
                if (!TextUtils.isEmpty(activity.manuscript.source)) {
                    activity.findViewById<LinearLayout>(R.id.linear_source_container)
                        .setVisibility(View.VISIBLE)
                }
            } else {
                // With the flag off, the button and container are both hidden even when a source
                // is cached, and the cached source stays in the manuscript.
                activity.findViewById<TextView>(R.id.tv_source).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.linear_source_container)
                    .setVisibility(View.GONE)
            }
            // When there is a cached source and the section is enabled, the container is shown and
            // the cached text is put into it.
            val source = activity.manuscript.source
            if (!source.isNullOrEmpty() && meta.articleSource == 1) {
                activity.findViewById<LinearLayout>(R.id.linear_source_container)
                    .setVisibility(View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_show_source).text =
                    activity.manuscript.source
            }

            //首发声明
            activity.findViewById<Switch>(R.id.switch_original).isChecked =
                activity.manuscript.first_pub == 1
            // first_pub stores 1 for checked and 0 for unchecked, the same as copy_right_flag.
            activity.findViewById<Switch>(R.id.switch_original).setOnCheckedChangeListener { _, isChecked ->
                activity.manuscript.first_pub = if (isChecked) 1 else 0
            }
            activity.findViewById<LinearLayout>(R.id.linear_original)
                .setVisibility(if (meta.articleOriginalogo == 1) View.VISIBLE else View.GONE)

            //定时发布
            activity.findViewById<LinearLayout>(R.id.linear_time_publish_container)
                .setVisibility(if (meta.timePublish == 1 && !ConfigFromAppFac.appWriteIsSimple) View.VISIBLE else View.GONE)
            // The cached date is shown whenever timePublish is 1, even if appWriteIsSimple keeps
            // the container hidden.
            val publish_date = activity.manuscript.publish_date
            if (!publish_date.isNullOrEmpty() && meta.timePublish == 1) {
                activity.findViewById<TextView>(R.id.tv_show_time_publish).text =
                    activity.manuscript.publish_date
            }

            //定时下线
            activity.findViewById<LinearLayout>(R.id.linear_time_offline_container)
                .setVisibility(if (meta.timeDown == 1 && !ConfigFromAppFac.appWriteIsSimple) View.VISIBLE else View.GONE)
            // The offline date follows the same rule as the publish date: it is written whenever
            // timeDown is 1, even while appWriteIsSimple hides the container. With timeDown 0 the
            // text view keeps its layout text.
            val archive_date = activity.manuscript.archive_date
            if (!archive_date.isNullOrEmpty() && meta.timeDown == 1) {
                activity.findViewById<TextView>(R.id.tv_show_time_offline).text =
                    activity.manuscript.archive_date
            }

            //摘要
            activity.findViewById<TextView>(R.id.summary)
                .setVisibility(if (meta.articleSummary == 1) View.VISIBLE else View.GONE)

            //分类
            activity.findViewById<TextView>(R.id.tv_news_classify)
                .setVisibility(if (meta.articleClassify == 1) View.VISIBLE else View.GONE)
            //如果缓存的分类不为空，显示已选分类
            if (!activity.manuscript.articleClassifys.isNullOrEmpty()) {
                // This restores cached classify names no matter what the articleClassify flag
                // says. Each name is rebuilt as an ArticleClassify with only its name filled and
                // false for the last argument.
                activity.findViewById<LinearLayout>(R.id.linear_news_classify_container)
                    .setVisibility(View.VISIBLE)
                // Nothing clears the container first, so these rows are appended to whatever it
                // already holds. addArticleClassify leaves the manuscript list as it is while the
                // list is being iterated.
                activity.manuscript.articleClassifys
                    .forEach { classifyName ->
                        val classify =
                            ArticleClassify(
                                "",
                                "",
                                classifyName,
                                "",
                                false
                            )
                        activity.addArticleClassify(classify)
                    }
            }

        } else {
            // A failed reply hides every optional section, including the classify container.
            activity.findViewById<LinearLayout>(R.id.linear_copyright_notice).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_source).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.linear_source_container).visibility =
                View.GONE
            activity.findViewById<LinearLayout>(R.id.linear_original).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.linear_time_publish_container).visibility =
                View.GONE
            activity.findViewById<LinearLayout>(R.id.linear_time_offline_container).visibility =
                View.GONE
            // Hiding the summary and classify buttons keeps their editors out of reach after a
            // failed reply.
            activity.findViewById<TextView>(R.id.summary).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_news_classify).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.linear_news_classify_container).visibility =
                View.GONE
        }
    }
}
