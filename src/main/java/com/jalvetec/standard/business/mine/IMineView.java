/*
 * Declares no members of its own; it only extends IBaseLoadView.
 */
package com.jalvetec.standard.business.mine;

import com.jalvetec.laihuabase.base.load.IBaseLoadView;

public interface IMineView extends IBaseLoadView {

}
