package org.evdevel.gdx.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;

/**
 * TAB选项卡
 * 
 *
 */
public class TabView extends Widget {

}
