/*
 * Loads level assets from the internal lev folder: the block layout for a level and a cached table
 * of target scores, extended beyond the table in steps of 4000.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 小游戏关卡管理器
 */
public class LevManager {
	/**
	 * Filled once from the score file on the first call to getMubiaoScore, then reused.
	 */
	public static List<Long> mubiaoscore = null;
	/**
	 * 读取对应关卡的方块阵文件
	 * @param lvid	关卡id
	 * @return		方块阵
	 */
	public static int[][] loadLevData(int lvid){
		// Cells not set by the file stay 0.
		int[][] blocks = new int[10][10];
		// Level ids start at 0, while file names start at 1.
		try (InputStream is = Gdx.files.internal("lev/lev"+(lvid+1)+".txt").read();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"))) {
			String data = null;
			int k = 0;
			while((data = reader.readLine()) != null){
				data = data.trim();
				// Only lines of exactly 10 characters after trimming count as rows. The first such
				// line becomes row 9, the top row, because row 0 is the bottom of the grid.
				if(data.length() == 10){
					for(int i=0; i<10; i++)
						blocks[10-k-1][i] = Integer.parseInt(data.charAt(i)+""); //行,列
					k++;
				}
			}
		}catch (Exception e) {
			
		}
		return blocks;
	}

	//目标得分表中，大于这个数就按目标4000递增,所有目标分数动态递增。
	public static long getMubiaoScore(int levid) {
		if(mubiaoscore == null){
			mubiaoscore = new ArrayList<Long>();
			try (InputStream is = Gdx.files.internal("lev/lev1.txt").read();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"))) {
				String data = null;
				while((data = reader.readLine()) != null){
					data = data.trim();
					if(data.length()!=0)
						mubiaoscore.add(Long.parseLong(data));
				}
			}catch (Exception e) {
				
			}
		}
		// Level numbers start at 1 and map to index levid-1; 0 or negative uses the first entry.
		if(levid-1 < 0)
			levid = 0;
		else 
			levid = levid-1;
		if(levid>=mubiaoscore.size())
			return mubiaoscore.get(mubiaoscore.size()-1)+(levid-mubiaoscore.size()+1)*4000;

		return mubiaoscore.get(levid);
	}
}
