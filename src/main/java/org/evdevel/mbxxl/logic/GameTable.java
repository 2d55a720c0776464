/*
 * Runs a 10x10 grid of coloured blocks in which clicking a connected group of two or more
 * same-coloured blocks removes it. After a removal the remaining blocks drop down within each
 * column and then close up leftward, and play ends when no two same-coloured blocks touch. Block
 * actors live both as children of this group and in the blocks array, indexed [row][column] with
 * row 0 at the bottom. The shared counter movecount tracks move animations still running; each one
 * decrements it on completion, and the last one starts the next stage. The group is made
 * untouchable for the whole chain so that clicks cannot overlap it.
 */
package org.evdevel.mbxxl.logic;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.event.SingleClickListener;
import org.evdevel.gdx.res.Resource;
import org.evdevel.mbxxl.listeners.GameTableListener;
import org.evdevel.mbxxl.res.Res;

public class GameTable extends Group {
	/**
	 * Optional receiver for score, prop, colour-change and game-over callbacks; every use checks
	 * it for null first.
	 */
	private GameTableListener listener;				//监听器
	/**
	 * Number of move animations still running in the current stage. It is reset at the start of
	 * each stage, and whichever completion callback brings it to zero or below starts the next
	 * stage.
	 */
	private int movecount = 0;						//用于计数
	/**
	 * Grid indexed [row][column], row 0 being the bottom row; null marks an empty cell. Each
	 * Block's i and j fields are kept equal to its position here.
	 */
	private Block[][] blocks;						
	/**
	 * Indexed by colour id 0 to 4, so any block id must stay in that range.
	 */
	private Drawable[] blockDrawables;				//每个颜色的图片
	/**
	 * Indexed by colour id, the same as blockDrawables.
	 */
	private Drawable[] bombDrawables;				//每个颜色对应的炸弹动画图片
	private Random random = new Random();
	/**
	 * Both are derived from the width, so cells are square whatever the height is.
	 */
	private float cw, ch;							//每个小方格的宽高
	//点击事件
	private SingleClickListener clickListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			Actor actor = event.getTarget();
			if(actor instanceof Block){
				checkClick((Block)actor);
			}
		}
	};
	//初始化动画播放完的回调
	private Runnable moveDoneRunnable = new Runnable(){
		@Override
		public void run() {
			movecount--;
			if(movecount<=0){
				saveTableData();
				if(!checkGameOver()){
					setTouchable(Touchable.childrenOnly);
				}
			}
		}
	}; 
	//纵向移动动画播放完的回调
	private Runnable moveYDoneRunnable = new Runnable(){
		@Override
		public void run() {
			movecount--;
			if(movecount<=0){	
				fallX();
			}
		}
	};
	//纵向移动动画播放完的回调，用于下方有空位的方块
	private Runnable moveYDoneWithSoundRunnable = new Runnable(){
		@Override
		public void run() {
			movecount--;  
			if(movecount<=0){			
				fallX();
			}
		}
	};
	
	public GameTable(Resource res, float width, float height) {
		setSize(width, height);							
		cw = width/10;
		ch = width/10;				//横竖为10个格子，格子是正方形
		// Clips half a cell off the top, so blocks placed above the table to slide in are not
		// drawn until they come inside it.
		setCullingArea(new Rectangle(0, 0, width, height-(ch/2)));			//剔除区域外的子元素，减少性能消耗
		blocks = new Block[10][10];
		blockDrawables = new Drawable[]{		//所有方块的图片
				res.getDrawable("lan"),			
				res.getDrawable("lv"),
				res.getDrawable("zise"),
				res.getDrawable("huang"),
				res.getDrawable("hong")
		};
		addListener(clickListener);
		setName("gametable");
		bombDrawables = new Drawable[5];
		for(int i=0; i<bombDrawables.length; i++){
			// Bomb images are loaded by name, one per colour index 0 to 4.
			bombDrawables[i] = res.getDrawable("000"+(i+1));
		}
	}
	/**
	 * 从数据解析blocks
	 * @param blocksdata
	 */
	public void setTableData(int[][] blocksdata){
		// Rebuilds the grid from a colour table: values of -1 or less leave a cell empty, rows and
		// columns past 10 are ignored, and each block drops in from one table-height above its
		// cell.
		clearChildren();
		
		movecount = 0;
		blocks = new Block[10][10];
		// Clicks stay off until every drop-in animation has called moveDoneRunnable.
		setTouchable(Touchable.disabled);

		for(int i=0;i<blocksdata.length && i<10; i++){
			for(int j=0; j<blocksdata[i].length && j<10; j++){
				
				int v = blocksdata[i][j];
				if(v > -1){
					Block block = new AnimationBlock(v, blockDrawables[v]);
					block.i = i;
					block.j = j;
					
					float x = j*cw+(cw-block.getWidth())/2;
					float y = i*ch+(ch-block.getHeight())/2;
					block.setPosition(x, getHeight()+y);
					block.moveTo(0, x, y, moveDoneRunnable);
					addActorAt(0, block);
					blocks[i][j] = block;
					block.setName(i+"_"+j);
					movecount++;
				}	
			}
		}
		// With an empty table no animation will ever call back, so the final stage is run at once
		// to run the game-over check.
		if(movecount == 0)
			moveDoneRunnable.run();
	}
	/**
	 * 随机生成方块阵表
	 */
	public void setRandomData(final Runnable run){
		// Fills all 100 cells with random colours. It guarantees at least one removable pair and
		// runs the optional callback once every block has landed.
		clearChildren();
		movecount = 0;
		
		int[] blockcolors = {12, 12, 12, 12, 12};
		//每种颜色先有12个，再把剩余的40个随机分配给每种颜色（每种最多28个），总数为100
		int left = 40;
		// Each colour starts at 12 (60 in total) and the other 40 are handed out randomly, with no
		// colour going above 28. For example, if colour 0 draws r=16 it reaches the cap of 28 and
		// left drops to 24. The loop repeats passes until left is 0.
		while(left > 0){
			for(int i=0; i<5; i++){
				if(blockcolors[i] < 28){
					int less = 28 - blockcolors[i];		//还差几个
					int r = random.nextInt(Math.min(left+1, less+1));	//取最小的一个
					blockcolors[i] = blockcolors[i] + r;
					left = left - r;
					if(left == 0)
						break;
				}
			}
		}
		
		List<Integer> colors = new ArrayList<Integer>();
		// The pair colour gives up two from its count, because those two blocks are placed by hand
		// below. That leaves exactly 98 entries in colors for the 98 other cells.
		int randomID = random.nextInt(5);
		for(int i=0; i<5; i++){
			if(randomID == i)	//随机一个颜色，减掉2个。做一个特殊的方阵。
				blockcolors[i] = blockcolors[i] - 2;
			for(int j=0; j<blockcolors[i]; j++)
				colors.add(i);
		}
		blocks = new Block[10][10];
		final Runnable runnable = new Runnable(){
			@Override
			public void run() {
				movecount--;
				if(movecount<=0){
					if(run != null)
						run.run();
					setTouchable(Touchable.childrenOnly);
				}
			}
		}; 
		setTouchable(Touchable.disabled);
		//在随机位置放两个相邻的同色方块，保证至少有一组可消除
		int i = random.nextInt(9);
		int j = random.nextInt(9);
		blocks[i][j] = new AnimationBlock(randomID, blockDrawables[randomID]);
		
		if(random.nextBoolean())
			blocks[i+1][j] = new AnimationBlock(randomID, blockDrawables[randomID]);//向上或向右多一个
		else
			blocks[i][j+1] = new AnimationBlock(randomID, blockDrawables[randomID]);
		//创建随机方块阵，如果该位置没有方块，就随机放1个
		for(i=0; i<10; i++){
			for(j=0; j<10; j++){
				Block block = blocks[i][j];
				if(block == null){
					// Removes a random remaining entry, so the final colour counts match
					// blockcolors exactly.
					int v = colors.remove(random.nextInt(colors.size()));
					block = new AnimationBlock(v, blockDrawables[v]);
				}
				block.i = i;
				block.j = j;
				float x = j*cw+(cw-block.getWidth())/2;
				float y = i*ch+(ch-block.getHeight())/2;
				block.setPosition(x, getHeight()+y);
				block.moveTo(0, x, y, runnable);
				addActorAt(0, block);
				blocks[i][j] = block;
				block.setName(i+"_"+j);
				movecount++;
			}
		}
		// Runs right after the drop animations start, without waiting for them to finish.
		saveTableData();
	}
	/**
	 * 重置小游戏，清空所有方块
	 */
	public void reset(){
		clearChildren();
		movecount = 0;
		blocks = new Block[10][10];
		saveTableData();
	}
	/**
	 * Returns true when the selected prop took over the click. "G001" removes the clicked block
	 * together with its up to eight existing neighbours, and "G003" hands the block to the
	 * listener for recolouring. Any other id, or no selection, falls back to a normal click.
	 */
	private boolean useProp(Block block){
		if(listener == null)
			return false;
		String id = listener.getSelectProp();
		if(id == null)
			return false;
		if(id.equals("G001")){
			List<Block> bombList = new ArrayList<Block>();
			for(int i=0; i<3; i++){
				for(int j=0; j<3; j++){
					int bi = block.i+i-1;
					int bj = block.j+j-1;
					if(notNull(bi, bj)){
						bombList.add(blocks[bi][bj]);
					}
				}
			}
			bomb(bombList);
			listener.onUserProp(id);
		}else if(id.equals("G003")){
			listener.onChangeColor(id, block, blockDrawables);
			setTouchable(Touchable.childrenOnly);
		}else{
			return false;
		}
		return true;
	}
	/**
	 * 爆块，把列表中的方块分批随机炸掉，之后下落。
	 * 碍于Bomb是Actor所以要把它塞到close里面才好添加动作。
	 * @param list	要炸掉的方块
	 */
	private void bomb(List<Block> list){
		setTouchable(Touchable.disabled);
		if(listener != null)
			listener.onBlockRemove(list.size()); 		//回调爆块数量，好给分

		int time = 0;
		int maxnum = 1;
		boolean isfirst = true;
		while(list.size()>0){
			// Batch size is 1 to 4 and never more than the number of blocks left.
			int num = random.nextInt(Math.min(4, list.size()))+1; //产生随机个数。
			if(num > maxnum)
				maxnum = num;
			for(int i=0; i<num; i++){
				int k = 0;
				if(isfirst){
					isfirst = false;
					k = 0;		//第一个方块从开始0开始，因为用户点击的就是第一个
				}else
					k = random.nextInt(list.size());
				
				final Block block = list.remove(k);
				// Batches start 0.1s apart and blocks within a batch 0.05s apart; for example, the
				// third block of batch 2 waits 2*0.1+2*0.05 = 0.3s.
				float delay = time*0.1f+i*0.05f;
				
				//定义一个炸弹Actor，让它爆炸
				final Bomb bomb = new Bomb(bombDrawables[block.id]);
				bomb.setPosition(block.getX()+(block.getWidth()-bomb.getWidth())/2, block.getY()+(block.getHeight()-bomb.getHeight())/2);
				
				block.addAction(Actions.sequence(
						Actions.delay(delay),						//延迟一个时间
						Actions.run(new Runnable() {				//添加爆炸动画后播放爆炸声音
							@Override
							public void run() {
								GameTable.this.addActor(bomb);
								Game.getGame().getMediaPlayer().playSound(Res.pop);
							}
						}),
						Actions.removeActor()	
				));
				// The grid cell is cleared at once so that the drop can be computed, while the
				// actor itself stays visible until its delayed removeActor action runs.
				blocks[block.i][block.j] = null;		//从界面删掉块
			}
			time ++;
		}
		//这个动作用在小游戏点中后延迟一定时间后再播放下落动作
		addAction(Actions.delay((time-1)*0.1f+maxnum*0.05f+0.2f, Actions.run(new Runnable() {
			@Override
			public void run() {
				fall();
			}
		})));
	}
	/**
	 * 当点击或者其它操作引起爆块的时候触发查找
	 * @param block
	 */
	private void checkClick(Block block) {
		// Disabled first so that a second click cannot land while a prop or a removal is running;
		// each branch below turns touch back on itself or through the animation chain.
		setTouchable(Touchable.disabled);
		if(useProp(block))
			return;
		List<Block> list = new ArrayList<Block>();
		find(list, block.i, block.j, block.id);
		// A lone block has no group, so nothing happens and clicks are re-enabled.
		if(list.size()>1)
			bomb(list);
		else
			setTouchable(Touchable.childrenOnly);
	}
	/**
	 * 递归查找，像泛洪填充一样，把找到的加到List中
	 * @param list
	 * @param i
	 * @param j
	 * @param ID
	 */
	private void find(List<Block> list, int i, int j, int ID){
		if(!(i<0 || i>9|| j<0||j>9)){
			Block block = blocks[i][j];
			if(block != null)
				if(!list.contains(block))
					if(block.id == ID){
						list.add(block);
						find(list, i-1, j, ID);
						find(list, i+1, j, ID);
						find(list, i, j-1, ID);
						find(list, i, j+1, ID);
					}
		}
	}
	
	private void fall(){
		fallY();
	}
	/**
	 * 纵向移动，就是每列把方块全部压在最下面
	 */
	private void fallY(){
		// Every block that remains is given a move and counted, including blocks that stay in
		// their cell, so the counter reaches zero only after the whole grid has settled.
		movecount = 0;
		for(int j=0; j<10; j++){
			// Filled from the bottom up with the column's blocks in order, so k is the next free
			// row and the result has no gaps.
			Block[] buf = new Block[10];			//利用临时阵存之后的阵
			int k = 0;
			for(int i=0; i<10; i++){
				Block block = blocks[i][j];
				if(block != null){
					buf[k] = block;
					block.i = k;
					k++;
					movecount ++;
					float x = j*cw+(cw-block.getWidth())/2;				//位置
					float y = block.i*ch+(ch-block.getHeight())/2;
					// The grid still holds the old column at this point (it is written back
					// below), so this tests whether the original cell underneath was empty.
					if(!notNull(i-1, j) && i>0)				//方块下面原本为空
						block.moveTo(0.01f, x, y, moveYDoneWithSoundRunnable);
					else
						block.moveTo(0.01f, x, y, moveYDoneRunnable);
				}
			}
			for(int i=0; i<10; i++)
				blocks[i][j] = buf[i];
		}
		if(movecount==0){
			// With no blocks left, no callback will fire, so the final stage runs directly.
			moveDoneRunnable.run();
		}
	}
	/**
	 * 横向移动，去掉最下面一格为空的列，其余列向左靠拢
	 */
	private void fallX(){
		movecount = 0;
		Block[][] buf = new Block[10][10];
		int k = 0;
		for(int j=0; j<10; j++){
			if(blocks[0][j] == null)
				continue;
			for(int i=0; i<10; i++){
				Block block = blocks[i][j];
				buf[i][k] = block;
				if(block != null){
					block.j = k;
					movecount ++;
					float x = k*cw+(cw-block.getWidth())/2;
					float y = block.i*ch+(ch-block.getHeight())/2;
					block.moveTo(0.01f, x, y, moveDoneRunnable);
				}
			}
			k++;
		}
		// Replaces the whole grid reference; the old array is not written to afterwards.
		blocks = buf;
		if(movecount==0){
			moveDoneRunnable.run();
		}
	}
	/**
	 * 小游戏结束后把所有块都爆了
	 * @param runnable		爆完后要执行的代码
	 */
	public void bombAll(final Runnable runnable, final Runnable onBombRunnable){
		setTouchable(Touchable.disabled);
		float delay = 0f;
		float step = 0.2f;
		for(int j=0; j<10; j++){
			for(int i=0; i<10; i++){
				final Block block = blocks[i][j];
				if(block != null){
					final Bomb bomb = new Bomb(bombDrawables[block.id]);
					bomb.setPosition(block.getX()+(block.getWidth()-bomb.getWidth())/2, block.getY()+(block.getHeight()-bomb.getHeight())/2);
					// The gap starts at 0.2s and shrinks by 0.01s per block down to 0.05s, so the
					// first delays are 0.2, 0.39 and 0.57s.
					delay += step;
					
					step -= 0.01f;
					if(step<0.05){
					step = 0.05f;	
					}
					
					block.addAction(Actions.sequence(
							Actions.delay(delay),
							Actions.run(new Runnable() {				//添加爆炸动画后播放爆炸声音
								@Override
								public void run() { 
									GameTable.this.addActor(bomb);
									Game.getGame().getMediaPlayer().playSound(Res.pop);
									if(onBombRunnable != null)
										onBombRunnable.run();
								}
							}),
							Actions.removeActor()	
					));
					blocks[block.i][block.j] = null;		//从界面删掉块
				}
			}
		}
		addAction(Actions.delay(1.5f+delay, Actions.run(new Runnable() {
			@Override
			public void run() {
				setTouchable(Touchable.childrenOnly);
				if(runnable != null)
					runnable.run();
			}
		})));
	}

	@Override
	public String toString() {
		return getName();
	}
	/**
	 * 判断用户无法点击了，游戏将很快结束
	 */
	private boolean checkGameOver(){
		// Only the upper and right neighbours need checking, because every adjacent pair is the
		// upper or right pair of one of its two cells.
		int i = 0, j = 0;
		for(j=0; j<10; j++){
			for(i=0; i<10; i++){
				Block block = blocks[i][j];
				if(block != null && (isSame(i+1, j, block.id) || isSame(i, j+1, block.id))) //上或右只要有一个和中间点颜色一样就不结束
					return false;
			}
		}
		
		final List<Block> left = new ArrayList<Block>();
		//统计还剩多少个球
		for(j=0; j<10; j++){
			for(i=0; i<10; i++){
				Block block = blocks[i][j];
				if(block != null){
					left.add(block);
				}
			}
		}
		// Returns true at once, so touch stays disabled, and the listener hears about game over
		// 0.2s later along with the number of blocks left.
		addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
			@Override
			public void run() {
				if(listener != null)			//游戏结束监听器回调
					listener.onGameOver(left.size());
			}
		})));
		return true;
	}
	private void saveTableData(){
	}
	//判断该位置的方块是否为指定颜色
	private boolean isSame(int i, int j, int ID){
		if(i<0||i>9||j<0||j>9)
			return false;
		Block block = blocks[i][j];
		return block!=null && block.id == ID;
	}
	public void setListener(GameTableListener listener) {
		this.listener = listener;
	}
	public void changeColor(int startx, int starty, final int dir, final Vector2 pos) {
	}
	/**
	 * Gives every block a new random colour, then forces one random block's upper neighbour, or
	 * else its right neighbour, to share that colour, so at least one removable pair exists
	 * whenever two blocks touch.
	 */
	public void changeColor() {
		setTouchable(Touchable.disabled);
		List<Block> buf = new ArrayList<Block>();
		int i = 0, j = 0;
		for(i=0; i<10; i++){
			for(j=0; j<10; j++){
				Block block = blocks[i][j];
				if(block != null){
					block.id = random.nextInt(5);
					// Only blocks with an upper or right neighbour are kept, so the target found
					// below is never null.
					if(notNull(i+1, j) || notNull(i, j+1)){
						buf.add(block);
					}
				}
			}
		}
		if(buf.size()>0){
			Block block = buf.get(random.nextInt(buf.size()));
			Block target = null;
			if(notNull(block.i+1, block.j)){
				target = blocks[block.i+1][block.j];
			}else {
				target = blocks[block.i][block.j+1];
			}
			target.id = block.id;
		}
		float step = 0.3f;
		for(i=0; i<10; i++){
			for(j=0; j<10; j++){
				final Block current = blocks[i][j];
				// Ids change at once, but each image is swapped at the peak of a 0.3s grow,
				// followed by a 0.2s shrink; touch returns after 0.5s, the sum of the two.
				if(current != null)
					current.addAction(Actions.sequence(
							Actions.scaleTo(1.5f, 1.5f, step),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									current.setDrawables(blockDrawables[current.id]);
								}
							}),
							Actions.scaleTo(1, 1, 0.2f)
					));
			}
		}
		addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				setTouchable(Touchable.childrenOnly);
			}
		})));
	}
	/**
	 * Bounds-checked occupancy test; indices outside the grid count as empty.
	 */
	private boolean notNull(int i, int j){
		if(i<0||i>9||j<0||j>9)
			return false;
		return blocks[i][j] != null;
	}
	
	public boolean destroyRandomColor() {
		// Refuses while an animation chain holds the table untouchable, and returns false to tell
		// the caller nothing happened.
		if(getTouchable() == Touchable.disabled)
			return false;
		List<Integer> colors = new ArrayList<Integer>();
		for(int i=0; i<10; i++){
			for(int j=0; j<10; j++){
				Block block = blocks[i][j];
				if(block != null && !colors.contains(block.id))
					colors.add(block.id);
			}
		}
		// The pick is over the distinct colours present, so each one is equally likely however
		// many blocks it has.
		int id = colors.get(random.nextInt(colors.size()));
		destroyColor(id);
		return true;
	}

	private void destroyColor(int id) {
		List<Block> list = new ArrayList<Block>();
		for(int i=0; i<10; i++){
			for(int j=0; j<10; j++){
				Block block = blocks[i][j];
				if(block != null && block.id == id){
					list.add(block);
				}
			}
		}
		bomb(list);
	}
}
