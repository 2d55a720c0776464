/*
 * Holds one shared ShapeRenderer, built at class load with room for 1000 vertices, returned to
 * every caller.
 */
package org.evdevel.gdx.ui.utils;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Utilize {

    private static ShapeRenderer sRender;
    
    static {
        sRender = new ShapeRenderer(1000);
    }
    
    public static ShapeRenderer getShapeRenderer() {
        return sRender;
    }
    
}
