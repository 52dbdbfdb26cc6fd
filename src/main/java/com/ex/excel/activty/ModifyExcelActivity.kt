/*
 * Runs a screen for editing the cells of an ExcelTable and saving the result as a spreadsheet
 * file. The table starts empty, or loads in the background from the path of a Main1Model passed
 * under the intent extra "data". Tapping a cell makes it currentModel and copies its style into
 * the tool widgets. Those widgets, the text-size picker and the save button then write back into
 * currentModel and redraw the table. Closing opens a bottom sheet; choosing save requests storage
 * permission, then saves under the loaded file's name or asks for a new one, and saving finishes
 * the activity with RESULT_OK.
 */
package com.ex.excel.activty

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ex.excel.App
import com.ex.excel.R
import com.ex.excel.adapter.ColorAdapter
import com.ex.excel.adapter.TypefaceAdapter
import com.ex.excel.ads.InterstitialAdManager
import com.ex.excel.base.BaseActivity
import com.ex.excel.entity.ExcelModel
import com.ex.excel.entity.Main1Model
import com.ex.excel.entity.TypefaceModel
import com.ex.excel.view.ExcelTable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import jxl.format.Colour
import java.io.File
import kotlin.concurrent.thread

class ModifyExcelActivity : BaseActivity() {

    /**
     * Name-input dialog, built on first use and reused. While it shows, the keyboard listener only
     * hides the tools panel and leaves the input bar alone.
     */
    private var firstSaveDialog: Dialog? = null
    /**
     * Its selected state is the on/off switch for the tools panel; the keyboard listener reads it
     * to decide whether to restore the panel.
     */
    private var toolsButton: QMUIAlphaImageButton? = null

    /**
     * Cell being edited; null until the first tap. Every style listener writes through ?. so edits
     * made with no cell selected are dropped.
     */
    private var currentModel: ExcelModel? = null
    /**
     * Set only when the screen opened an existing file; a non-null value makes saving reuse its
     * name instead of asking for one.
     */
    private var mainModel: Main1Model? = null

    private var textColorAdapter: ColorAdapter? = null
    private var bgColorAdapter: ColorAdapter? = null
    private var typefaceAdapter: TypefaceAdapter? = null

    /**
     * Built once on first close and reused on later close requests.
     */
    private var saveDialog: BottomSheetDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_modify_excel

    override fun initView() {
        // Top bar
        toolsButton = findViewById<QMUITopBarLayout>(R.id.topbar)
            .addLeftImageButton(R.mipmap.ic_tools, R.id.top_bar_left_image)
        // Each tap flips the selection, so taps alternate between showing and hiding cl_tools.
        toolsButton?.setOnClickListener {
            toolsButton!!.isSelected = !toolsButton!!.isSelected
            if (toolsButton!!.isSelected) {
                if (QMUIKeyboardHelper.isKeyboardVisible(this)) {   // keyboard visible → hide it first, then show panel
                    QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_content))
                    // The 200 ms delay gives the keyboard time to close before the panel appears.
                    findViewById<ConstraintLayout>(R.id.cl_tools).postDelayed({
                        findViewById<ConstraintLayout>(R.id.cl_tools).visibility = View.VISIBLE
                    }, 200)
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_tools).visibility = View.VISIBLE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_tools).visibility = View.GONE
            }
        }
        // The close button takes the same path as back, so both end in the save dialog.
        findViewById<QMUITopBarLayout>(R.id.topbar)
            .addRightImageButton(R.mipmap.ic_close, R.id.top_bar_right_image)
            .setOnClickListener { doOnBackPressed() }

        loadTableData()
        setupInputListeners()
        setupToolPanels()
        InterstitialAdManager.getInstance().setActivity(this).showBannerAd(findViewById<FrameLayout>(R.id.fl_ad))
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        showAd()
    }

    /**
     * Reached only from the permission grant callback; posting to the top bar runs showNameDialog
     * on the UI thread after the callback returns.
     */
    private fun onLayoutReady() {
        findViewById<QMUITopBarLayout>(R.id.topbar).post { showNameDialog() }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Table loading
    // ────────────────────────────────────────────────────────────────────────

    private fun loadTableData() {
        findViewById<ExcelTable>(R.id.excelTable).setOnItemClickListener(object : ExcelTable.OnItemClickListener {
            override fun onItemClick(model: ExcelModel?) {
                // Tapping the selected cell again does not resync the panel. Only showKeyboard is called
                // on the input field.
                if (currentModel == model) {
                    QMUIKeyboardHelper.showKeyboard(findViewById<EditText>(R.id.et_content), false)
                    return
                }
                currentModel = null
                // The listener assumes a non-null model; model and its content are both
                // dereferenced with !!.
                typefaceAdapter?.setCheckedItem(model!!.textTypeface)
                (findViewById<QMUIAlphaTextView>(R.id.qtv_text_size)).text = model!!.textSize.toString()
                findViewById<CheckBox>(R.id.cb_text_b).isChecked = model.isBold
                findViewById<CheckBox>(R.id.cb_text_i).isChecked = model.isItalic
                findViewById<CheckBox>(R.id.cb_text_u).isChecked = model.isUnderlineText
                findViewById<CheckBox>(R.id.cb_text_z).isChecked = model.isStrikeThruText
                textColorAdapter?.setCheckedItem(model.textColor)
                bgColorAdapter?.setCheckedItem(model.bgColor)
                currentModel = model
                findViewById<EditText>(R.id.et_content)!!.setText(model.content)
                // Puts the cursor after the last character, e.g. content "abc" gives selection 3.
                findViewById<EditText>(R.id.et_content)!!.setSelection(model.content!!.length)
            }
        })

        val main1Model = intent.getParcelableExtra<Main1Model>("data")
        if (main1Model == null) {
            // With no extra, an empty table is built and mainModel stays null, so saving later
            // goes through the name dialog.
            findViewById<ExcelTable>(R.id.excelTable).initEmptyTable()
            findViewById<ExcelTable>(R.id.excelTable).notifyTableChanged()
        } else {
            mainModel = main1Model
            showLoadingDialog("加载中...")
            // loadExcel runs off the UI thread. notifyTableChanged and dismissing the loading
            // dialog wait until it returns and then run on the UI thread.
            thread {
                findViewById<ExcelTable>(R.id.excelTable).loadExcel(main1Model.path)
                runOnUiThread {
                    dismissLoadingDialog()
                    findViewById<ExcelTable>(R.id.excelTable).notifyTableChanged()
                }
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Input & save panel
    // ────────────────────────────────────────────────────────────────────────

    private fun setupInputListeners() {
        // While the name dialog shows, only the tools panel is hidden. Otherwise the input bar
        // follows the keyboard, and a selected tools panel is hidden when the keyboard opens and
        // shown again 200 ms after it closes. Both paths return false.
        QMUIKeyboardHelper.setVisibilityEventListener(this, object : QMUIKeyboardHelper.KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean, keybHeight: Int): Boolean {
                if (firstSaveDialog != null && firstSaveDialog!!.isShowing) {
                    if (toolsButton != null && toolsButton!!.isSelected) {
                        findViewById<ConstraintLayout>(R.id.cl_tools).visibility = View.GONE
                    }
                    return false
                }
                findViewById<ConstraintLayout>(R.id.cl_input).visibility =
                    if (isOpen) View.VISIBLE else View.GONE
                if (isOpen && toolsButton != null && toolsButton!!.isSelected) {
                    findViewById<ConstraintLayout>(R.id.cl_tools).visibility = View.GONE
                } else if (toolsButton != null && toolsButton!!.isSelected) {
                    findViewById<ConstraintLayout>(R.id.cl_tools).postDelayed({
                        findViewById<ConstraintLayout>(R.id.cl_tools).visibility = View.VISIBLE
                    }, 200)
                }
                return false
            }
        })

        (findViewById<QMUIAlphaImageButton>(R.id.ib_save)).setOnClickListener {
            val input = findViewById<EditText>(R.id.et_content).text.toString()
            // Commits only when a cell is selected and the text changed, e.g. content "a" with
            // input "a" does nothing and leaves the keyboard open.
            if (currentModel != null && input != currentModel!!.content) {
                // The new text was already read into input, so clearing the field here loses
                // nothing.
                findViewById<EditText>(R.id.et_content).setText("")
                currentModel?.content = input
                QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_content))
                // Redraws right away, then asks the table to refresh its data; a failed refresh
                // shows a toast instead of crashing.
                findViewById<ExcelTable>(R.id.excelTable).invalidate()
                reloadTable()
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Tool panels
    // ────────────────────────────────────────────────────────────────────────

    private fun setupToolPanels() {
        // Tab switcher: style ↔ typeface
        (findViewById<RadioGroup>(R.id.rg_tools)).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The two tabs show exactly one of the style panel and the typeface list.
                R.id.rb_tools_style -> {
                    findViewById<RecyclerView>(R.id.recycler_typeface).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_style).visibility = View.VISIBLE
                }
                R.id.rb_tools_typeface -> {
                    findViewById<RecyclerView>(R.id.recycler_typeface).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_style).visibility = View.GONE
                }
            }
        }

        // Text size picker
        (findViewById<QMUIAlphaTextView>(R.id.qtv_text_size)).setOnClickListener {
            showTextSizePicker()
        }

        // Text style checkboxes
        (findViewById<CheckBox>(R.id.cb_text_b)).setOnCheckedChangeListener { _, isChecked ->
            currentModel?.isBold = isChecked; refreshPreview()
        }
        (findViewById<CheckBox>(R.id.cb_text_i)).setOnCheckedChangeListener { _, isChecked ->
            currentModel?.isItalic = isChecked; refreshPreview()
        }
        (findViewById<CheckBox>(R.id.cb_text_u)).setOnCheckedChangeListener { _, isChecked ->
            currentModel?.isUnderlineText = isChecked; refreshPreview()
        }
        (findViewById<CheckBox>(R.id.cb_text_z)).setOnCheckedChangeListener { _, isChecked ->
            currentModel?.isStrikeThruText = isChecked; refreshPreview()
        }

        // Text color
        val textColors = arrayListOf(
            Colour.BLACK, Colour.RED, Colour.ORANGE, Colour.GREEN, Colour.BLUE, Colour.VIOLET
        )
        // Indices in this adapter line up with textColors, so a clicked position maps straight to
        // a Colour.
        textColorAdapter = ColorAdapter(textColors, 0)
        textColorAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View, position: Int) {
                // The model is touched only when setCheckedPosition returns true.
                if (textColorAdapter!!.setCheckedPosition(position)) {
                    currentModel?.textColor = textColors[position]
                    refreshPreview()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_text_color).apply {
            // Six columns, one row for the six colours.
            layoutManager = GridLayoutManager(this@ModifyExcelActivity, 6)
            adapter = textColorAdapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // Background color
        val bgColors = arrayListOf(
            Colour.WHITE, Colour.VERY_LIGHT_YELLOW, Colour.LIGHT_GREEN, Colour.PALE_BLUE, Colour.ROSE, Colour.GREY_25_PERCENT
        )
        bgColorAdapter = ColorAdapter(bgColors, 1)
        bgColorAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View, position: Int) {
                if (bgColorAdapter!!.setCheckedPosition(position)) {
                    currentModel?.bgColor = bgColors[position]
                    // Unlike refreshPreview, this redraws for any selected cell, even one with
                    // empty content.
                    if (currentModel != null) findViewById<ExcelTable>(R.id.excelTable).invalidate()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_bg_color).apply {
            layoutManager = GridLayoutManager(this@ModifyExcelActivity, 6)
            adapter = bgColorAdapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }

        // Typeface list
        typefaceAdapter = TypefaceAdapter()
        typefaceAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, v: View, position: Int) {
                if (typefaceAdapter!!.setCheckedPosition(position)) {
                    // The clicked adapter item is stored on the cell as its TypefaceModel.
                    currentModel?.textTypeface = typefaceAdapter!!.getItem(position) as TypefaceModel
                    refreshPreview()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_typeface).apply {
            // Typefaces are laid out four per row.
            layoutManager = GridLayoutManager(this@ModifyExcelActivity, 4)
            adapter = typefaceAdapter
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────────────────────────────────────

    private fun reloadTable() {
        // A failure in refreshData is printed and reported with a warning toast; the edit already
        // in the model is kept.
        try {
            findViewById<ExcelTable>(R.id.excelTable).refreshData()
        } catch (e: Exception) {
            e.printStackTrace()
            showWarningToast(findViewById<QMUITopBarLayout>(R.id.topbar), "刷新失败")
        }
    }

    private fun refreshPreview() {
        // Redraws only for a selected cell with text. A null currentModel gives null content, so
        // isNullOrEmpty is true and nothing is drawn.
        if (!currentModel?.content.isNullOrEmpty()) {
            findViewById<ExcelTable>(R.id.excelTable).invalidate()
        }
    }

    /**
     * Offers save, leave without saving, or continue editing; every choice dismisses the sheet
     * first.
     */
    private fun showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = BottomSheetDialog(this).also { dialog ->
                dialog.setContentView(R.layout.dialog_save_excel)
                dialog.findViewById<ImageView>(R.id.iv_dialog_save)!!.setOnClickListener {
                    saveDialog!!.dismiss()
                    // Saving needs MANAGE_EXTERNAL_STORAGE. A grant leads to the name step, and a
                    // denial leaves the user on the screen with nothing saved.
                    XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) = onLayoutReady()
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {}
                    })
                }
                dialog.findViewById<ImageView>(R.id.iv_dialog_not_save)!!.setOnClickListener {
                    saveDialog!!.dismiss()
                    // Finishes without setting a result and without saving.
                    finish()
                }
                dialog.findViewById<ImageView>(R.id.iv_dialog_continue)!!.setOnClickListener {
                    saveDialog!!.dismiss()
                }
            }
        }
        // The guard keeps a repeated close from calling show twice on the open sheet.
        if (!saveDialog!!.isShowing) saveDialog!!.show()
    }

    override fun doOnBackPressed() {
        showSaveDialog()
    }

    private fun showNameDialog() {
        // A file opened for editing is saved again under its own name without a prompt.
        if (mainModel != null) {
            saveToFile(mainModel!!.name)
            return
        }
        if (firstSaveDialog == null) {
            val dialog = Dialog(this, R.style.CustomDialog)
            firstSaveDialog = dialog
            dialog.setContentView(R.layout.dialog_input)
            dialog.findViewById<TextView>(R.id.tv_title).text = "保存"
            dialog.findViewById<EditText>(R.id.et_content).hint = "请输入表格名"
            dialog.findViewById<QMUIAlphaTextView>(R.id.tv_cancel).setOnClickListener {
                firstSaveDialog!!.dismiss()
            }
            dialog.findViewById<QMUIAlphaTextView>(R.id.tv_ok).setOnClickListener {
                val input = dialog.findViewById<EditText>(R.id.et_content).text.toString()
                if (!TextUtils.isEmpty(input)) {
                    // A name such as "report" becomes the save dir plus "/report.xls". If that
                    // file exists the dialog stays open with a toast, so no existing file is
                    // overwritten from here.
                    val path = App.getSaveDir() + "/$input" + ".xls"
                    if (!File(path).exists()) {
                        firstSaveDialog!!.dismiss()
                        saveToFile(input)
                    } else {
                        Toast.makeText(this, "表格已存在！", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Empty input keeps the dialog open.
                    Toast.makeText(this, "请输入表格名！", Toast.LENGTH_SHORT).show()
                }
            }
        }
        if (!firstSaveDialog!!.isShowing) {
            firstSaveDialog?.show()
            // Focuses the name field and opens the keyboard. The keyboard listener sees
            // firstSaveDialog showing and only hides the tools panel.
            QMUIKeyboardHelper.showKeyboard(firstSaveDialog!!.findViewById<EditText>(R.id.et_content), true)
        }
    }

    /**
     * saveExcel runs off the UI thread and returns whether it succeeded. Success shows a toast,
     * sets RESULT_OK and finishes; failure shows a toast and keeps the screen open for another
     * try.
     */
    private fun saveToFile(fileName: String) {
        showLoadingDialog("保存中...")
        thread {
            val saved = findViewById<ExcelTable>(R.id.excelTable).saveExcel(fileName)
            runOnUiThread {
                dismissLoadingDialog()
                if (saved) {
                    Toast.makeText(this@ModifyExcelActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                } else {
                    showFailToast(findViewById<QMUITopBarLayout>(R.id.topbar), "保存失败")
                }
            }
        }
    }

    private fun showTextSizePicker() {
        // Lets the user pick a font size for the selected cell.
        val picker = com.github.gzuliyujiang.wheelpicker.NumberPicker(this)
        picker.setOnNumberPickedListener(object : com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener {
            override fun onNumberPicked(index: Int, value: Number) {
                // The label updates even with no cell selected, but the table is redrawn and
                // refreshed only when the cell has text.
                currentModel?.textSize = value.toInt()
                (findViewById<QMUIAlphaTextView>(R.id.qtv_text_size)).text = value.toInt().toString()
                if (!currentModel?.content.isNullOrEmpty()) {
                    findViewById<ExcelTable>(R.id.excelTable).invalidate()
                    reloadTable()
                }
            }
        })
        // Sizes run from 6 to 36 in steps of 1. The wheel starts at the cell's size, or 14 when no
        // cell is selected.
        picker.setRange(6, 36, 1)
        picker.setDefaultValue(currentModel?.textSize ?: 14)
        picker.titleView.text = "字号"
        picker.show()
    }
}
