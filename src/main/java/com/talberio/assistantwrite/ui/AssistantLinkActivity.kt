/*
 * Shows LinkNewsFragment in R.id.container, either empty or filled from a saved article. Without
 * an article_id the fragment gets null at once. With one, load calls ArticleRepository.getDetail
 * with the user's login type, tokens and ids. then builds a Manuscript carrying the id, converts
 * the reply's data into it when state is true, and shows it.
 */
package com.talberio.assistantwrite.ui

import android.os.Bundle

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.fragment.LinkNewsFragment
import com.talberio.assistantwrite.utils.ManuscriptUtil
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.DataRepository
import com.talberio.repository.model.ArticleDetailModel
import com.talberio.repository.model.ResponseMessage
import com.talberio.repository.model.manuscript.Manuscript

/**
 * Writes a link article (type 4) in LinkNewsFragment. With an "article_id" the saved article is
 * loaded first and the fragment starts from it.
 */
class AssistantLinkActivity : AppConvergentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assistant_link)
        // After recreation the fragment manager restores the fragment, so adding another is
        // skipped.
        if (savedInstanceState != null) return
        val articleId = intent.getStringExtra("article_id")
        if (articleId.isNullOrEmpty()) {
            show(null)
            return
        }
        load {
            val userManager = UserManager(this)
            ArticleRepository.getDetail<ArticleDetailModel<List<Void>?>>(
                articleId,
                userManager.loginType.toString(),
                userManager.get().accessToken,
                userManager.father.id,
                userManager.father.accessToken,
                DataRepository.genericType<ResponseMessage<ArticleDetailModel<List<Void>?>>>(),
                userManager.get().id
            )
        }.then {
            val manuscript = Manuscript()
            manuscript.article_id = articleId
            // A reply whose state is false still opens the fragment, with a manuscript that holds
            // only the article id.
            if (it.state) {
                ManuscriptUtil.convert(manuscript, it.data)
            }
            show(manuscript)
        }
    }

    private fun show(manuscript: Manuscript?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, LinkNewsFragment.newInstance(manuscript))
            .commitAllowingStateLoss()
    }
}
