/*
 * Sends a charge request to the game context's pay interface; if that interface is null, the
 * callback's onFail receives the same params instead.
 */
package org.evdevel.mbxxl.pay;

import java.util.Map;

import org.evdevel.gdx.Game;
import org.evdevel.pay.interfaces.PayInterface;

public class Pay {
	public static void doCharge(Map<String,Object> params,PayInterface.PayCallBack callBack){
		try {
			PayInterface pay = Game.getGame().getContext().getPayInterface();
			if(pay!=null)
				pay.doCharge(params, callBack);
			else
				if(callBack!=null)
					callBack.onFail(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
