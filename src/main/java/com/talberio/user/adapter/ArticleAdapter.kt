/*
 * Shows articles as rows with a title and three counts, each prefixed with a fixed label. A detail
 * button on each row opens ArticleStatisticsActivity, passing the article's id, title and counts
 * as intent extras. The list is changed through addAll, clear and add. Each of these calls
 * notifyDataSetChanged, so every change redraws all rows.
 */
package com.talberio.user.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talberio.repository.model.Article
import com.talberio.user.ArticleStatisticsActivity
import com.talberio.user.R

class ArticleAdapter : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    private val data = ArrayList<Article>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_article_statistics, parent, false)
        return ArticleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // The holder caches no views, so all five are looked up again on every bind.
        val titleView: TextView = holder.itemView.findViewById(R.id.titleView)
        val readNumberView: TextView = holder.itemView.findViewById(R.id.readNumberView)
        val commentNumberView: TextView = holder.itemView.findViewById(R.id.commentNumberView)
        val clickNumberView: TextView = holder.itemView.findViewById(R.id.clickNumberView)
        val detailView: TextView = holder.itemView.findViewById(R.id.detailView)
        val article = data[position]
        titleView.text = article.title
        readNumberView.text = "人气值:${article.hitCount}"
        commentNumberView.text = "评论量:${article.commentCount}"
        clickNumberView.text = "点赞量:${article.praiseCount}"
        // The lambda captures this bind's article; rebinding a recycled row replaces it with the
        // new article.
        detailView.setOnClickListener {
            val context = holder.itemView.context
            val intent = Intent(context, ArticleStatisticsActivity::class.java)
            val bundle = Bundle()
            // Id and title go through string templates, so they are stored as strings whatever
            // their declared types.
            bundle.putString("id", "${article.id}")
            bundle.putString("title", "${article.title}")
            // The counts are stored as ints under the keys hitCount, commentCount and praiseCount.
            bundle.putInt("hitCount", article.hitCount)
            bundle.putInt("commentCount", article.commentCount)
            bundle.putInt("praiseCount", article.praiseCount)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = data.size

    fun addAll(list: List<Article>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties the list and redraws, leaving zero rows.
     */
    fun clear(){
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Appending one item still triggers a full refresh rather than a single-item insert.
     */
    fun add(any: Article) {
        data.add(any)
        notifyDataSetChanged()
    }

    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
