/*
 * View model for matting edits. It adds nothing, so all behaviour comes from
 * BasePhotoEditViewModel.
 */
package com.jalvetec.design.matting.ui.matting

import com.jalvetec.design.matting.viewmodel.BasePhotoEditViewModel

class MattingEditViewModel: BasePhotoEditViewModel(){

}
