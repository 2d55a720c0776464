/*
 * Buyable dialog preset to the "dialogbk2" background with an empty title.
 */
package org.evdevel.mbxxl.dialogs;

/**
 * 后继可购买窗口
 */
public class BuyableDialogEx extends BuyableDialog{
	public BuyableDialogEx(String paycode, int price) {
		super(paycode, price, "dialogbk2", "");
	}
}
