/*
 * Nine constants; reordering them changes each constant's ordinal() value.
 */
package com.selvinor.conversionrate.bean;

/**
 * UMENG事件的KEY值
 */
public enum UMConstant {
	Quote, QuoteDetail, QuoteDetailTel, QuoteList, QuotePhotos,
	BrandThrough, TransferGoods,
	BrandItemClick,GoodsTel;
}
