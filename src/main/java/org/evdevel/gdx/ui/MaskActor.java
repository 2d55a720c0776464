/*
 * Draws texture src through a custom shader that also samples texture des, with des bound to unit
 * 1 and src to unit 0. The vertex shader passes the clip-space position on to the fragment shader.
 * The fragment shader combines a position test against the rect0 uniform with the product of the
 * two textures' alpha values. draw swaps the shader into the batch, binds the textures, sets the
 * uniforms, draws src, and then restores the default shader.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MaskActor extends Actor{
	private ShaderProgram shaderProgram;
	Texture des;
	Texture src;
	float progress = 0.0f;
	public MaskActor(Texture src, Texture des){
		this.des=des;
		this.src=src;
		String vertex = "attribute vec4 a_position;\n"
				+ "attribute vec4 a_color;\n" + "attribute vec2 a_texCoord0;\n"
				+ "uniform mat4 u_projTrans;\n" + "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n" + "varying vec2 v_pos;\n"
				+ "\n" + "void main()\n" + "{\n" + "   v_color = a_color;\n"
				+ "   v_color.a = v_color.a * (256.0/255.0);\n"
				+ "   v_texCoords = a_texCoord0;\n"
				+ "   gl_Position =  u_projTrans * a_position;\n"
				+ "   v_pos=vec2(gl_Position.x,gl_Position.y);\n" + "}\n";
		String fragment = "#ifdef GL_ES\n"
				+ "#define LOWP lowp\n"
				+ "precision mediump float;\n"
				+ "#else\n"
				+ "#define LOWP \n"
				+ "#endif\n"
				+ "varying LOWP vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "uniform sampler2D u_texture;\n"
				+ "uniform sampler2D u_texture1;\n"
				+ " uniform vec4 rect0;\n"
				+ "varying vec2 v_pos;\n"
				+ "void main()\n"
				+ "{\n"
				+ "    vec4 c4 = texture2D(u_texture, v_texCoords);\n"
				+ "     vec4 c5=texture2D(u_texture1, v_texCoords);\n"
				+ "     float a=0.0;\n       if(v_pos.x>=0.0+rect0.a)a=1.0;\n    gl_FragColor =  vec4(v_pos.x,v_pos.x,v_pos.x,max(a,c5.a*c4.a));\n}";
		// Compiled once here. The shader uses the batch's names a_position, a_color, a_texCoord0
		// and u_projTrans, so the batch can drive it.
		shaderProgram = new ShaderProgram(vertex, fragment);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color);
		// setShader flushes any pending draws, so actors drawn earlier keep the default shader.
		batch.setShader(shaderProgram);
		// des goes to unit 1. Unit 0 is left active last so the batch's own binding of src lands
		// there.
		Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
		des.bind();
		Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
		src.bind();
		shaderProgram.setUniformi("u_texture1", 1);
		shaderProgram.setUniformi("u_texture", 0);
		shaderProgram.setUniform4fv("rect0", new float[] { 0, 0, 960,540},
				0, 4);
		// src is drawn at a fixed position in the batch's coordinates, and its texture coordinates
		// are also used to sample des.
		batch.draw(src, 20, 0);
	 
		progress += 0.01;
		if (progress > 1.0f) {
			progress = 0;
		}
		// Passing null returns the batch to its default shader for the actors drawn after this
		// one.
		batch.setShader(null);
	}
}
