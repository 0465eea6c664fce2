package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBannerView's MZHolderCreator (MZBannerView is not served).
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
