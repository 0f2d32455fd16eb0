/*
 * Provides a screen for entering a link article's title and web address, kept on a Manuscript that
 * is read from the fragment arguments and always given type 4. The next-step button stays disabled
 * until both fields are non-empty. Pressing it checks the title and address, copies them into the
 * manuscript and opens NextSettingActivity with it; that screen's result either closes the host
 * activity or replaces the manuscript. Closing with any text entered opens a bottom sheet offering
 * to abandon, save the manuscript through ArticleRepository, or cancel. The same manuscript
 * instance carries the field values between these steps.
 */
package com.talberio.assistantwrite.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import cc.cloudist.acplibrary.ACProgressFlower

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.ui.settings.NextSettingActivity
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.manuscript.Manuscript
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.regex.Pattern

class LinkNewsFragment : Fragment() {
    companion object {
        /**
         * Arguments are set only when a manuscript is given; with null, onCreate keeps a fresh
         * Manuscript instead.
         */
        fun newInstance(manuscript: Manuscript?) =
                LinkNewsFragment().apply {
                    manuscript?.let {
                        val args = Bundle()
                        args.putParcelable(ARG_MANUSCRIPT, it)
                        arguments = args
                    }
                }
    }

    /**
     * Set in onCreate before any view code runs. toNext and exit write the field values into it,
     * and a 1003 result from the next screen replaces it.
     */
    private lateinit var manuscript: Manuscript

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manuscript = Manuscript()
        // Replaces the blank default with the manuscript passed by newInstance, since arguments
        // exist only when one was passed.
        arguments?.let { data ->
            manuscript = data.getParcelable<Manuscript>(
                    ARG_MANUSCRIPT,
            ) as Manuscript
        }
        // link article type
        manuscript.type = 4
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_link_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = AppConfigManager.getInstance().get()
        // Both theme colours go through Color.parseColor, which throws IllegalArgumentException if
        // the configured string is not a recognised colour.
        val appColor = Color.parseColor(config.theme.color)
        val buttonColor = Color.parseColor(config.theme.topbarColor)
        //设置状态栏颜色
        requireActivity().window.statusBarColor = appColor
        requireView().findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(appColor)

        requireView().findViewById<ImageView>(R.id.titleClose).imageTintList =
                Utils.getColorStateList(buttonColor)

        requireView().findViewById<ImageView>(R.id.titleClose).setOnClickListener {
            exit()
        }
        requireView().findViewById<TextView>(R.id.nextStep).setTextColor(
                Utils.getEnabledColorStateList(
                        buttonColor,
                ),
        )
        requireView().findViewById<TextView>(R.id.nextStep).setOnClickListener {
            toNext()
        }
        // Starts disabled. Each watcher below re-reads the other field and enables the button only
        // when title and address are both non-empty, e.g. title "A" with an empty address keeps it
        // disabled until an address is typed.
        requireView().findViewById<TextView>(R.id.nextStep).isEnabled = false
        requireView().findViewById<EditText>(R.id.linkTitleView).addTextChangedListener(object :
                TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val linkAddress =
                        requireView().findViewById<EditText>(R.id.linkAddressView).text.toString()
                val linkTitle = s.toString()
                requireView().findViewById<TextView>(R.id.nextStep).isEnabled =
                        linkAddress.isNotEmpty() && linkTitle.isNotEmpty()
            }
        })
        // Mirrors the title watcher with the roles swapped, so typing in either field updates the
        // button.
        requireView().findViewById<EditText>(R.id.linkAddressView).addTextChangedListener(object :
                TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val linkAddress = s.toString()
                val linkTitle =
                        requireView().findViewById<EditText>(R.id.linkTitleView).text.toString()
                requireView().findViewById<TextView>(R.id.nextStep).isEnabled =
                        linkAddress.isNotEmpty() && linkTitle.isNotEmpty()
            }
        })

        // Filled only after both watchers are attached, so setText fires them and a manuscript
        // that already has a title and URL opens with the button enabled.
        requireView().findViewById<EditText>(R.id.linkTitleView).setText(manuscript.title)
        requireView().findViewById<EditText>(R.id.linkAddressView).setText(manuscript.url)
    }

    /**
     * Repeats the non-empty title check and adds a URL format check; only when both pass are the
     * fields written into the manuscript and handed to NextSettingActivity.
     */
    private fun toNext() {
        val linkTitle =
                requireView().findViewById<EditText>(R.id.linkTitleView).text.toString()
        val linkAddress =
                requireView().findViewById<EditText>(R.id.linkAddressView).text.toString()
        // Shows a short toast and stops here when the title is empty.
        if (linkTitle.isEmpty()) {
            val toast =
                    Toast.makeText(requireActivity(), "标题不能为空！", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        // The address must match the whole pattern: it has to start with http, https or ftp in any
        // letter case, then a colon and optional slashes, and the remainder must fit the rest of
        // the pattern; otherwise a toast is shown and nothing is sent.
        val pattern = Pattern.compile(
                "^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*|[fF][tT][pP]:/*)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+(\\?{0,1}(([A-Za-z0-9-~]+\\={0,1})([A-Za-z0-9-~]*)\\&{0,1})*)$",
        )
        val matcher = pattern.matcher(linkAddress)

        if (!matcher.matches()) {
            val toast =
                    Toast.makeText(requireActivity(), "缺少http或者https,请填写完整网址信息！", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        manuscript.url = linkAddress
        manuscript.title = linkTitle

        val bundle = Bundle()
        bundle.putParcelable(
                ARG_MANUSCRIPT,
                manuscript,
        )
        val intent = Intent(requireContext(), NextSettingActivity::class.java).apply {
            putExtras(bundle)
        }
        // The request code is sent, but onActivityResult branches only on resultCode.
        startActivityForResult(intent, OPEN_NEXT_EDIT_CODE)
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
    ) {
        // Result codes 1001 and 1002 are passed on to the host activity, which then finishes. 1003
        // brings back an updated manuscript under the same key, and any other code goes to the
        // default handling.
        when (resultCode) {
            1001, 1002 -> {
                requireActivity().setResult(resultCode)
                requireActivity().finish()
            }

            1003 -> {
                // For 1003, data must be non-null and hold a Manuscript, otherwise the !! or the
                // cast throws.
                val m = data!!.getParcelableExtra<Manuscript>(ARG_MANUSCRIPT)
                manuscript = m as Manuscript
            }

            else -> super.onActivityResult(
                    requestCode,
                    resultCode,
                    data,
            )
        }
    }

    /**
     * Finishes at once when both fields are empty. Otherwise it first copies the typed values into
     * the manuscript, so that the dialog's save option stores what is on screen.
     */
    private fun exit() {
        val linkTitle =
                requireView().findViewById<EditText>(R.id.linkTitleView).text.toString()
        val linkAddress =
                requireView().findViewById<EditText>(R.id.linkAddressView).text.toString()
        if (linkTitle.isNullOrEmpty() && linkAddress.isNullOrEmpty()) {
            requireActivity().finish()
        } else {
            manuscript.title = linkTitle
            manuscript.url = linkAddress
            showExitDialog()
        }
    }

    /**
     * Abandon dismisses the sheet and finishes the activity, save starts saveAsManuscript and
     * dismisses the sheet, and cancel only dismisses it.
     */
    private fun showExitDialog() {
        val dialog = BottomSheetDialog(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exit_b, null).apply {
            val abandon = findViewById<TextView>(R.id.action_abandon).apply {
                setOnClickListener {
                    dialog.dismiss()
                    requireActivity().finish()
                }
            }
            val saveManuscript =
                    findViewById<TextView>(R.id.action_save_manuscript).apply {
                        setOnClickListener {
                            saveAsManuscript()
                            dialog.dismiss()
                        }
                    }
            val cancel = findViewById<TextView>(R.id.action_candel).apply {
                setOnClickListener { dialog.dismiss() }
            }
        }

        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * Only reached from the exit dialog, after exit has copied title and address into the
     * manuscript. It re-checks the address with the same pattern as toNext but does not check the
     * title, so an empty title with a valid address can be saved.
     */
    private fun saveAsManuscript() {
        val linkAddress =
                requireView().findViewById<EditText>(R.id.linkAddressView).text.toString()
        val pattern = Pattern.compile(
                "^([hH][tT]{2}[pP]:/*|[hH][tT]{2}[pP][sS]:/*|[fF][tT][pP]:/*)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+(\\?{0,1}(([A-Za-z0-9-~]+\\={0,1})([A-Za-z0-9-~]*)\\&{0,1})*)$",
        )
        val matcher = pattern.matcher(linkAddress)

        if (!matcher.matches()) {
            val toast =
                    Toast.makeText(requireActivity(), "缺少http或者https,请填写完整网址信息！", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        // A modal progress indicator covers the save. Touching outside it does not cancel it, and
        // the then block dismisses it whatever the outcome.
        val dialog =
                ACProgressFlower.Builder(requireContext())
                        .direction(100)
                        .bgColor(
                                Color.parseColor(
                                        "#ffCCCCCC",
                                ),
                        )
                        .bgAlpha(0.9f)
                        .sizeRatio(0.2f)
                        .themeColor(
                                Color.WHITE,
                        )
                        .fadeColor(
                                Color.DKGRAY,
                        )
                        .build()
        dialog?.setCanceledOnTouchOutside(false)
        dialog.show()

        // load runs the block that reads the stored user's access token and calls
        // ArticleRepository.save. then receives its result v, and v.state decides between a
        // success toast followed by finishing the activity, or a failure toast that leaves the
        // screen open for another try.
        load(this) {
            val token = UserManager(requireContext()).user.accessToken
            ArticleRepository.save(
                    manuscript,
                    token,
                    false,
            )
        }.then { v ->
            dialog.dismiss()
            if (v.state) {
                val toast =
                        Toast.makeText(requireActivity(), getString(R.string.save_success), Toast.LENGTH_SHORT)
                toast.show()
                requireActivity().finish()
            } else {
                val toast =
                        Toast.makeText(requireActivity(), getString(R.string.save_fail), Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
}

/**
 * Key shared by the fragment arguments, the extras sent to NextSettingActivity and the result data
 * read back for 1003.
 */
private const val ARG_MANUSCRIPT = "manuscript"

private const val OPEN_NEXT_EDIT_CODE = 110
