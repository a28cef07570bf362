/*
 * Binds the 31 child views of the export-file dialog layout, plus its ConstraintLayout root, to
 * public final fields. Callers either inflate R.layout.d_dialog_fragment_export_file through one
 * of the inflate overloads or pass an already inflated root to bind; inflate also ends in bind.
 * bind runs one lookup per field, in a fixed order, and keeps the id of the current lookup. The
 * first lookup that returns null stops the run and raises an exception naming that id. Only a
 * complete set of views reaches the private constructor, so no field of a returned instance is
 * null.
 */
package com.jalvetec.design.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.design.editor.R;
import com.jalvetec.design.editor.R;

public final class DDialogFragmentExportFileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view passed to it to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clBtn2;

  @NonNull
  public final ConstraintLayout clBtnFreeVip;

  @NonNull
  public final ConstraintLayout clNoVip;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final ConstraintLayout clSelectPage;

  @NonNull
  public final ConstraintLayout clTypeSelectBox;

  @NonNull
  public final FrameLayout flBtn;

  @NonNull
  public final ImageView ivBtnToVip;

  @NonNull
  public final ImageView ivDownloadDescTip;

  @NonNull
  public final ImageView ivExportCancel;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSelectPageMore;

  /**
   * Declared as ConstraintLayout, unlike llDownloadAgreement, which is a LinearLayout; the
   * declared type must match the element in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llBtn;

  @NonNull
  public final LinearLayout llDownloadAgreement;

  /**
   * Only located by bind; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView rvPayList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBgImageTitle;

  @NonNull
  public final TextView tvBtnPersonalDownload;

  @NonNull
  public final TextView tvFileSaveLongTips;

  @NonNull
  public final TextView tvFileType;

  @NonNull
  public final TextView tvFileTypeTitle;

  @NonNull
  public final TextView tvLicenseAgreement;

  @NonNull
  public final TextView tvPayListCount;

  @NonNull
  public final TextView tvPersonalUse;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final TextView tvSchoolUse;

  @NonNull
  public final TextView tvSelectPageTitle;

  @NonNull
  public final TextView tvSelectedPages;

  @NonNull
  public final TextView tvVideoSaveTips;

  @NonNull
  public final TextView tvVipTips;

  /**
   * Private, so the only way to get an instance is bind, which supplies every argument non-null.
   */
  private DDialogFragmentExportFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull ConstraintLayout clBtn2,
      @NonNull ConstraintLayout clBtnFreeVip, @NonNull ConstraintLayout clNoVip,
      @NonNull ConstraintLayout clSave, @NonNull ConstraintLayout clSelectPage,
      @NonNull ConstraintLayout clTypeSelectBox, @NonNull FrameLayout flBtn,
      @NonNull ImageView ivBtnToVip, @NonNull ImageView ivDownloadDescTip,
      @NonNull ImageView ivExportCancel, @NonNull ImageView ivMore,
      @NonNull ImageView ivSelectPageMore, @NonNull ConstraintLayout llBtn,
      @NonNull LinearLayout llDownloadAgreement, @NonNull RecyclerView rvPayList,
      @NonNull ScrollView scrollView, @NonNull TextView tvBgImageTitle,
      @NonNull TextView tvBtnPersonalDownload, @NonNull TextView tvFileSaveLongTips,
      @NonNull TextView tvFileType, @NonNull TextView tvFileTypeTitle,
      @NonNull TextView tvLicenseAgreement, @NonNull TextView tvPayListCount,
      @NonNull TextView tvPersonalUse, @NonNull TextView tvSaveBtn, @NonNull TextView tvSchoolUse,
      @NonNull TextView tvSelectPageTitle, @NonNull TextView tvSelectedPages,
      @NonNull TextView tvVideoSaveTips, @NonNull TextView tvVipTips) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clBtn2 = clBtn2;
    this.clBtnFreeVip = clBtnFreeVip;
    this.clNoVip = clNoVip;
    this.clSave = clSave;
    this.clSelectPage = clSelectPage;
    this.clTypeSelectBox = clTypeSelectBox;
    this.flBtn = flBtn;
    this.ivBtnToVip = ivBtnToVip;
    this.ivDownloadDescTip = ivDownloadDescTip;
    this.ivExportCancel = ivExportCancel;
    this.ivMore = ivMore;
    this.ivSelectPageMore = ivSelectPageMore;
    this.llBtn = llBtn;
    this.llDownloadAgreement = llDownloadAgreement;
    this.rvPayList = rvPayList;
    this.scrollView = scrollView;
    this.tvBgImageTitle = tvBgImageTitle;
    this.tvBtnPersonalDownload = tvBtnPersonalDownload;
    this.tvFileSaveLongTips = tvFileSaveLongTips;
    this.tvFileType = tvFileType;
    this.tvFileTypeTitle = tvFileTypeTitle;
    this.tvLicenseAgreement = tvLicenseAgreement;
    this.tvPayListCount = tvPayListCount;
    this.tvPersonalUse = tvPersonalUse;
    this.tvSaveBtn = tvSaveBtn;
    this.tvSchoolUse = tvSchoolUse;
    this.tvSelectPageTitle = tvSelectPageTitle;
    this.tvSelectedPages = tvSelectedPages;
    this.tvVideoSaveTips = tvVideoSaveTips;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogFragmentExportFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout params declared on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogFragmentExportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout params without adding the
    // view; the addView call below attaches it when asked, and it needs a non-null parent or it
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.d_dialog_fragment_export_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through the same checks as a direct bind call, so a layout that lacks any required id
    // fails here too.
    return bind(root);
  }

  @NonNull
  public static DDialogFragmentExportFileBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so only the first absent view is reported; for example, if both
    // cl_save and tv_vip_tips are absent, the loop breaks at cl_save and tv_vip_tips is never
    // checked.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_btn_2;
      // The generic lookup result is assigned straight to the declared type, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view error.
      ConstraintLayout clBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (clBtn2 == null) {
        break missingId;
      }

      id = R.id.cl_btn_free_vip;
      ConstraintLayout clBtnFreeVip = ViewBindings.findChildViewById(rootView, id);
      if (clBtnFreeVip == null) {
        break missingId;
      }

      id = R.id.cl_no_vip;
      ConstraintLayout clNoVip = ViewBindings.findChildViewById(rootView, id);
      if (clNoVip == null) {
        break missingId;
      }

      id = R.id.cl_save;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.cl_select_page;
      ConstraintLayout clSelectPage = ViewBindings.findChildViewById(rootView, id);
      if (clSelectPage == null) {
        break missingId;
      }

      id = R.id.cl_type_select_box;
      ConstraintLayout clTypeSelectBox = ViewBindings.findChildViewById(rootView, id);
      if (clTypeSelectBox == null) {
        break missingId;
      }

      id = R.id.fl_btn;
      FrameLayout flBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.iv_btn_to_vip;
      ImageView ivBtnToVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnToVip == null) {
        break missingId;
      }

      id = R.id.iv_download_desc_tip;
      ImageView ivDownloadDescTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadDescTip == null) {
        break missingId;
      }

      id = R.id.iv_export_cancel;
      ImageView ivExportCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivExportCancel == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_select_page_more;
      ImageView ivSelectPageMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPageMore == null) {
        break missingId;
      }

      // This lookup is assigned to a ConstraintLayout even though the neighbouring
      // llDownloadAgreement is a LinearLayout; the two must keep matching the layout's element
      // types.
      id = R.id.ll_btn;
      ConstraintLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_download_agreement;
      LinearLayout llDownloadAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadAgreement == null) {
        break missingId;
      }

      // Found only by id; bind does no further setup on the RecyclerView.
      id = R.id.rv_pay_list;
      RecyclerView rvPayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPayList == null) {
        break missingId;
      }

      // Views under the ScrollView are still found, as long as the lookup reaches them from
      // rootView.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_bg_image_title;
      TextView tvBgImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBgImageTitle == null) {
        break missingId;
      }

      id = R.id.tv_btn_personal_download;
      TextView tvBtnPersonalDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPersonalDownload == null) {
        break missingId;
      }

      id = R.id.tv_file_save_long_tips;
      TextView tvFileSaveLongTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSaveLongTips == null) {
        break missingId;
      }

      id = R.id.tv_file_type;
      TextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tv_file_type_title;
      TextView tvFileTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_license_agreement;
      TextView tvLicenseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseAgreement == null) {
        break missingId;
      }

      id = R.id.tv_pay_list_count;
      TextView tvPayListCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayListCount == null) {
        break missingId;
      }

      id = R.id.tv_personal_use;
      TextView tvPersonalUse = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalUse == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      id = R.id.tv_school_use;
      TextView tvSchoolUse = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolUse == null) {
        break missingId;
      }

      id = R.id.tv_select_page_title;
      TextView tvSelectPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_pages;
      TextView tvSelectedPages = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPages == null) {
        break missingId;
      }

      id = R.id.tv_video_save_tips;
      TextView tvVideoSaveTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSaveTips == null) {
        break missingId;
      }

      // Last of the 31 lookups; reaching the return below means no lookup broke out of the block.
      id = R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, after all children have
      // been found.
      return new DDialogFragmentExportFileBinding((ConstraintLayout) rootView, btnSave, clBtn2,
          clBtnFreeVip, clNoVip, clSave, clSelectPage, clTypeSelectBox, flBtn, ivBtnToVip,
          ivDownloadDescTip, ivExportCancel, ivMore, ivSelectPageMore, llBtn, llDownloadAgreement,
          rvPayList, scrollView, tvBgImageTitle, tvBtnPersonalDownload, tvFileSaveLongTips,
          tvFileType, tvFileTypeTitle, tvLicenseAgreement, tvPayListCount, tvPersonalUse,
          tvSaveBtn, tvSchoolUse, tvSelectPageTitle, tvSelectedPages, tvVideoSaveTips, tvVipTips);
    }
    // Reached only through a break, with id holding the failing lookup; the name has the full
    // package:type/entry form and is joined to a fixed prefix before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
