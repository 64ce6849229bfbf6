/*
 * A marker interface with no methods, so implementing it requires nothing.
 */
package com.syvanor.ui.list;

public interface ItemTouchHelperViewHolder {

}
