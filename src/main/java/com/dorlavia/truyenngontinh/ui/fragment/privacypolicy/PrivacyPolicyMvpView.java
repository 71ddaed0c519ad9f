/*
 * Marks the view side of the privacy policy screen; it adds nothing to MvpView.
 */
package com.dorlavia.truyenngontinh.ui.fragment.privacypolicy;

import com.dorlavia.truyenngontinh.ui.base.MvpView;

interface PrivacyPolicyMvpView extends MvpView {

}
