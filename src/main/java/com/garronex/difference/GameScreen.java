/*
 * Runs one spot-the-difference round. Two copies of a level image sit side by side in clipping
 * groups, and the right copy gets patch images at positions parsed from level data. The
 * constructor picks the image set and the difference list; show() builds the stage, the hit
 * rectangles and the input listeners. Taps in either copy are tested against the shared rectangles
 * and matched array and lead to onRight or onError. Panning and zooming always change both copies
 * together, and limitPoint keeps the image filling its clip area, while hearts, progress and
 * reward callbacks set isFinish to stop taps once a result window is scheduled.
 */
package com.garronex.difference;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.ArrayList;

public class GameScreen implements Screen {

	/**
	 * Number of differences the round uses, and the size of matched, rectangles and the progress
	 * cards; the constructor sets 9 for regular levels and 5 for new ones.
	 */
	int TARGET=9;

	MyStage stage;

	public boolean isNewLevel = false;

	/**
	 * Offsets added to the level index before it is wrapped and used to pick the image and the
	 * difference data.
	 */
	int NEWLEVEL_OFFSET=150,LEVEL_OFFSET=25;

	NinePatch ninePatch;
	Texture whitePoint;

	ScissorGroup upScissorGroup,downScissorGroup;
	/**
	 * Hit boxes in the image's own pixel space, which equals the local space of groupUp and
	 * groupDown because each image sits at their origin; index i lines up with matched[i] and
	 * changeImages[i].
	 */
	Rectangle[] rectangles;
	/**
	 * Holds 0 while difference i is still hidden and 1 once it is found by a tap or a hint.
	 */
	int[] matched;

	MyGroup groupUp,groupDown;

	private float maxZoom=2.0f;

	Texture defaultImage;
	TImage imageLeft,imageRight;

	HeartsGroup heartsGroup;
	ProgressGroup progressGroup;

	/**
	 * Patch textures, one per difference, released in dispose().
	 */
	Array<Texture> changeImages= new Array<>();

	int show_level;
	int level;
	String[] diffNames;
	String pic_prefix;

	TImage btnSkip, hintNumImage,zhezhao;

	/**
	 * Free hints left; show() gives one when the level field is 5 or less and none above.
	 */
	int hintNum = 1;

	boolean hasRewarded = false;

	boolean hasRevived = false;
	/**
	 * Set once a win or loss is scheduled so that further taps are ignored; a revive clears it.
	 */
	boolean isFinish = false;

	/**
	 * The level parameter is shifted by the offset and wrapped only inside the constructor, while
	 * the level field keeps the value passed in, which show() uses for the free-hint rule.
	 * show_level is wrapped on its own and is the value shown and saved.
	 */
	public GameScreen(int level,boolean isNew){

		this.isNewLevel=isNew;
		show_level=level;
		this.level=level;

		if(isNew){
			TARGET=5;
			show_level=show_level % Settings.show_new_max_level;
			level+=NEWLEVEL_OFFSET;
			if (level>=Settings.new_max_level)
				level=level%Settings.new_max_level;
			// Builds a four-digit zero-padded prefix: a passed level of 3 becomes 153 after the
			// offset (if below new_max_level), and num 155 gives "0155".
			int num=level+2;
			if(num>999)
				pic_prefix=num+"";
			else if(num>99)
				pic_prefix="0"+num;
			else if(num>9)
				pic_prefix="00"+num;
			else
				pic_prefix="000"+num;
			// New levels must list exactly five differences, since all five are used in their
			// listed order.
			diffNames = LevelData.getData5().get(level+2).split(",");
			System.out.println("pic_prefix:"+pic_prefix);
			if(diffNames.length != 5)
				Gdx.app.log("error:"+level, "----Length must be 5!");
		}
		else{
			TARGET=9;
			show_level=show_level % Settings.show_max_level;
			level+=LEVEL_OFFSET;
			if (level>=Settings.max_level)
				level=level%Settings.max_level;
			// Regular levels use "lev" plus level+201, so a passed level of 0 becomes 25 and then
			// "lev226".
			int num=level+201;
			pic_prefix="lev"+num;
			diffNames = LevelData.getData12().get(level+201).split(",");
			// At least nine entries are needed because show() shuffles them and takes the first
			// nine.
			if(diffNames.length < 9)
				Gdx.app.log("error:"+level, "----Length can't less than 9!");
		}
	}

	private TextureRegion getRegion(String fileName){
		return Assets.getRegion(fileName);
	}

	@Override
	public void show() {

		MyGame.mHandler.hideNative();
		MyGame.mHandler.showBanner();
		// Stays true until dispose() clears it.
		MyGame.inGame=true;

		stage = new MyStage(new PolygonSpriteBatch());

		Gdx.input.setInputProcessor(stage);

		new TImage(Assets.getTexture("game_bg")).add(stage);

		if(isNewLevel){

			new TImage(getRegion("word_level")).pos(1136, 685).add(stage);
			new TImage(getRegion("word_progress")).pos(468, 685).add(stage);

		}
		else{
			new TImage(getRegion("main_btn_bg")).add(stage).pos(0,Settings.HEIGHT, Align.topLeft);

			new TImage(getRegion("word_level")).pos(40, 606).add(stage);
			new TImage(getRegion("word_progress")).pos(70, 537).add(stage);
		}

		new TImage(getRegion("btn_back")).add(stage).pos(16, 667)
				.isButton(btn->{
					PopWindows.showConfirmWindow(stage,isNewLevel);
				},1);

		// Debug-only keys: A and D move to the previous or next level, wrapping at either end and
		// saving it before replacing the screen; S forces a win after half a second.
		stage.setMyKeyAction(keyCode->{
			if(Settings.DEBUG){
				if(keyCode==Input.Keys.A){

					int newlevel=show_level-1;

					if(isNewLevel){
						// Going back from the first level wraps to the last, as 0 - 1 +
						// show_new_max_level.
						if(newlevel<0)
							newlevel=(newlevel+Settings.show_new_max_level);
						Settings.setNewCurrentLevel(newlevel);
					}
					else{
						if(newlevel<0)
							newlevel=(Settings.show_max_level+newlevel);
						Settings.setCurrentLevel(newlevel);
					}

					MyGame.mGame.setScreen(new GameScreen(newlevel,isNewLevel));
				}
				else if(keyCode==Input.Keys.D){
					int newlevel=show_level+1;

					if(isNewLevel){
						if(newlevel>=Settings.show_new_max_level)
							newlevel=0;
						Settings.setNewCurrentLevel(newlevel);
					}
					else{
						if(newlevel>=Settings.show_max_level)
							newlevel=0;
						Settings.setCurrentLevel(newlevel);
					}
					MyGame.mGame.setScreen(new GameScreen(newlevel,isNewLevel));

				}
				else if(keyCode==Input.Keys.S){
					isFinish=true;
					stage.addAction(Actions.delay(0.5f, new Action() {
						@Override
						public boolean act(float delta) {
							MyUtils.playSound("success");
							PopWindows.showFinishWindow(stage,show_level, true, isNewLevel);
							return true;
						}
					}));

				}
			}

		});

		// The icon shows hint0 while a hint is left, otherwise hint2 when ads are available and
		// hint1 when they are not.
		hintNum=level>5?0:1;

		String hintName = hintNum >0?"hint0":"hint2";
		if(!MyGame.mHandler.isAdOpen() && hintNum<=0)
			hintName="hint1";

		hintNumImage=new TImage(getRegion(hintName)).add(stage).pos(120,667)
				.isButton(btn->{

					// A spent hint swaps the icon before showHint runs; with none left, the button
					// opens a reward window instead.
					if(hintNum>0){
						hintNum--;
						changeHintImage();
						showHint();
					}
					else{
						if(!hasRewarded && MyGame.mHandler.isAdOpen())
							PopWindows.showGetPropWindow(stage,this,Settings.TYPE_HINT);
					}
				},1);


		// Hidden until ProgressGroup.addOne reveals it near the end of the round, and then only if
		// ads are available.
		btnSkip=new TImage(getRegion("btn_skip")).pos(isNewLevel?226:72,isNewLevel?667:125).add(stage)
				.isButton(btn->{
					PopWindows.showGetPropWindow(stage,this, Settings.TYPE_SKIP);
				},1).visiable(false);

		ImageFont textLevel = new ImageFont(getRegion("num_level"), 0.9f).addTo(stage.getRoot())
				.setText((show_level+1)+"")
				.pos(120,604);

		if(isNewLevel)
			textLevel.color(new Color(0.4f,0.6862745f,0.95686275f,1.0f)).pos(1220,684);

		heartsGroup=new HeartsGroup();

		progressGroup=new ProgressGroup();

		stage.addActor(heartsGroup);

		stage.addActor(progressGroup);

		upScissorGroup = new ScissorGroup();
		downScissorGroup = new ScissorGroup();

		stage.setScrolled(new MyStage.ScrollAction(){

			@Override
			public void onScroll(float x,float scrolled) {
				GameScreen.this.scrolled(scrolled);
			}
		});

		// Pinch zoom for the whole stage; groupUp is assigned further down in show(), before any
		// touch can arrive.
		stage.addListener(new ActorGestureListener(){

			// The pinch scale is relative to the scale at the start of the gesture. For example,
			// starting at 1.5 and spreading the fingers from 100 to 150 px gives 2.25, which
			// setZoom clamps to 2.
			private float prefScale=1.0f;

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Captures the scale when the gesture starts so that zoom() works from it instead
				// of compounding on every event.
				prefScale=groupUp.getScaleX();
			}

			@Override
			public void zoom(InputEvent event, float initialDistance, float distance) {
				float scale=prefScale*distance/initialDistance;
				setZoom(scale);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			}
		});

		groupUp = new MyGroup();
		groupDown = new MyGroup();

		stage.addActor(upScissorGroup);
		stage.addActor(downScissorGroup);

		upScissorGroup.addActor(groupUp);
		downScissorGroup.addActor(groupDown);

		// New-level images are loaded from "big/" with a "lev" prefix added here; regular ones
		// from "lev_images/lev/".
		if(isNewLevel){
			defaultImage = new Texture("big/lev"+pic_prefix+".jpg");
		}
		else
			defaultImage = new Texture("lev_images/lev/"+pic_prefix+".jpg");

		defaultImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(isFinish)
					return true;
				boolean right=false;
				for(int i=0;i<matched.length;i++){
					if(rectangles[i].contains(x, y)){
						if(matched[i]==0){
							ParticleEffect pe = new ParticleEffect();
							pe.load(Gdx.files.internal("pop_star.p"), Assets.mainAtlas);
							pe.setPosition(x, y);
							((MyGroup)event.getTarget().getParent()).addParticle(pe);
							pe.start();
							onRight(i);
							right=true;
							break;
						}
						right=true;
					}
				}

				if(!right){
					onError(x, y);
				}
				return true;
			}
		};

		imageLeft = new TImage(defaultImage).name("up").add(groupUp);
		imageRight = new TImage(defaultImage).name("down").add(groupDown);

		// Each clip group and its inner group take the image's size, and the inner groups scale
		// about their centre, so zoom grows the picture from the middle.
		upScissorGroup.setSize(imageLeft.width(), imageLeft.height());
		groupUp.setSize(imageLeft.width(), imageLeft.height());
		groupUp.setOrigin(Align.center);
		// New levels centre the pair vertically in a 522-pixel band starting at y 100, so a
		// 400-high image sits at y 161; regular levels are top-aligned at x 214.
		if(isNewLevel)
			upScissorGroup.setPosition(0, 100+(522-upScissorGroup.getHeight())/2);
		else
			upScissorGroup.setPosition(214, Settings.HEIGHT-upScissorGroup.getHeight());
		// ScissorGroup.draw turns the culling area into the clip rectangle, so it must cover
		// exactly the group's own bounds.
		upScissorGroup.setCullingArea(new Rectangle(0, 0, upScissorGroup.getWidth(), upScissorGroup.getHeight()));


		downScissorGroup.setSize(imageRight.width(), imageRight.height());
		groupDown.setSize(imageRight.width(), imageRight.height());
		groupDown.setOrigin(Align.center);

		// Each group gets a listener with itself first and the other group second, so dragging
		// either one moves both.
		groupUp.addListener(getInputListener(groupUp, groupDown));
		groupDown.addListener(getInputListener(groupDown, groupUp));

		// Regular levels overlap the two halves by 4 pixels, and the 4-pixel divider at the left
		// group's right edge covers that overlap.
		if(isNewLevel)
			downScissorGroup.setPosition(upScissorGroup.getRight(), upScissorGroup.getY());
		else
			downScissorGroup.setPosition(upScissorGroup.getRight()-4, upScissorGroup.getY());
		downScissorGroup.setCullingArea(new Rectangle(0, 0, downScissorGroup.getWidth(), downScissorGroup.getHeight()));


		// Each point name is the prefix, an underscore and one data entry; regular levels shuffle
		// the names so a random nine of the listed differences are used each time.
		Array<String> pointNames = new Array<>();
		for(int i=0;i<diffNames.length;i++){
			pointNames.add(pic_prefix+"_"+diffNames[i]);
		}

		if(!isNewLevel)
			pointNames.shuffle();

		matched = new int[TARGET];
		rectangles = new Rectangle[TARGET];

		String path = isNewLevel?"small/":"lev_images/";

		for(int i=0;i<matched.length;i++){
			// The patch file name is the point name up to its last underscore: for a name ending
			// in "_120-45", that tail is cut off and the rest plus ".png" is loaded.
			Texture temp = new Texture(path+pointNames.get(i).substring(0, pointNames.get(i).lastIndexOf("_"))+".png");
			temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			changeImages.add(temp);
		}

		for(int i=0;i<rectangles.length;i++){
			String s = pointNames.get(i);
			Texture temp = changeImages.get(i);
			temp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Coordinates follow the last underscore as x-y; in the example above x is 120 and y
			// is 45.
			int x1 = s.lastIndexOf("_");
			int y1 = s.lastIndexOf("-");
			int x = Integer.parseInt(s.substring(x1+1,y1));
			int y = Integer.parseInt(s.substring(y1+1));

			// Data y counts from the top, so it is flipped against the image height. New-level
			// coordinates are first scaled by 675/1602 (x 801 becomes 338) and mark the patch's
			// top-left corner, hence the patch height is subtracted. Regular coordinates mark the
			// centre, hence the half-size shifts.
			if(isNewLevel){
				x=Math.round(x*675/1602f);
				y=Math.round(y*675/1602f);
				rectangles[i] = new Rectangle(x, defaultImage.getHeight()-y-temp.getHeight(), temp.getWidth(), temp.getHeight());
			}
			else{
				rectangles[i] = new Rectangle(x, defaultImage.getHeight()-y, temp.getWidth(), temp.getHeight());
				rectangles[i].setX(rectangles[i].x-rectangles[i].width/2);
				rectangles[i].setY(rectangles[i].y-rectangles[i].height/2);
			}

			// The patch is drawn before its hit box is enlarged, so it keeps its real size.
			new TImage(temp).pos(rectangles[i].x, rectangles[i].y).add(groupDown).disableTouch();

			// Hit boxes under 40 pixels grow around their centre: a box 20 wide moves left by 10
			// and becomes 40 wide.
			if(rectangles[i].width < 40){
				rectangles[i].x=rectangles[i].x-(40-rectangles[i].width)/2;
				rectangles[i].width=40;
			}
			if(rectangles[i].height < 40){
				rectangles[i].y=rectangles[i].y-(40-rectangles[i].height)/2;
				rectangles[i].height=40;
			}
		}

		ninePatch = new NinePatch(getRegion("rect"), 8, 8, 8, 8);

		// A 1x1 black texture, stretched into the 4-pixel divider lines and the hint overlay.
		Pixmap pm = new Pixmap(1, 1, Format.RGBA8888);
		pm.setColor(Color.BLACK);
		pm.fill();
		whitePoint = new Texture(pm);
		whitePoint.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		pm.dispose();

		new TImage(whitePoint).size(4, downScissorGroup.getHeight()).pos(downScissorGroup.getRight()-4, downScissorGroup.getY()).add(stage);
		new TImage(whitePoint).size(4, upScissorGroup.getHeight()).pos(upScissorGroup.getX(), upScissorGroup.getY()).add(stage);
		new TImage(whitePoint).size(4, upScissorGroup.getHeight()).pos(upScissorGroup.getRight()-4, upScissorGroup.getY()).add(stage);
		// The horizontal lines span the full screen width from the left clip group's x, along its
		// bottom and top edges.
		new TImage(whitePoint).size(Settings.WIDTH, 4).pos(upScissorGroup.getX(), upScissorGroup.getY()).add(stage);
		new TImage(whitePoint).size(Settings.WIDTH, 4).pos(upScissorGroup.getX(), upScissorGroup.getTop()-4).add(stage);

		// Debug builds outline every hit box in orange on the left image.
		if(Settings.DEBUG){
			for(int i=0;i<rectangles.length;i++){
				new TImage(ninePatch).size(rectangles[i].width, rectangles[i].height)
						.color(Color.ORANGE).pos(rectangles[i].x, rectangles[i].y)
						.disableTouch().add(groupUp);
			}
		}

		// Dim overlay, added to the stage only while a hint animation runs.
		zhezhao=new TImage(whitePoint).size(Settings.WIDTH,Settings.HEIGHT).alpha(0.3f);

	}

	/**
	 * Called from the reward windows with the type given to showGetPropWindow. Any type other than
	 * hint or skip counts as a revive: it clears isFinish, marks the revive as used so the next
	 * loss goes straight to the fail window, and restores one heart.
	 */
	public void onRewarded(int type) {
		if(type==Settings.TYPE_HINT){//提示
			hintNum=1;
			changeHintImage();
		}
		else if(type==Settings.TYPE_SKIP){
			isFinish = true;
			MyUtils.playSound("success");
			PopWindows.showFinishWindow(stage,show_level, true, isNewLevel,true);
		}
		else{//复活
			isFinish = false;
			hasRevived=true;
			heartsGroup.addOne();
		}
	}

	/**
	 * Dims the screen and resets the zoom to 1, which makes limitPoint put each inner group at its
	 * clip group's origin. It then flies a spot from (160, 700) to the first unmatched difference
	 * and reveals it through onRight. The flight lasts distance/400 seconds, so 600 pixels take
	 * 1.5 s; if every difference is already matched, only the overlay is removed.
	 */
	public void showHint(){

		zhezhao.add(stage);
		setZoom(1.0f);

		int index=-1;
		for(int i=0;i<matched.length;i++){
			if(matched[i]==0){
				index=i;
				break;
			}
		}

		if(index>=0){

			MyGame.mHandler.gamePause(Settings.GAME_HINT, show_level, isNewLevel);

			// Stage coordinates of the hit box centre are the image-space values plus the left
			// clip group's position, which holds because the zoom was just reset.
			float disX=rectangles[index].x+rectangles[index].width/2+upScissorGroup.getX();
			float disY=rectangles[index].y+rectangles[index].height/2+upScissorGroup.getY();

			float x=160;
			float y=700;
			// moveTo places the actor's bottom-left corner, so 22 is taken off the target on each
			// axis.
			disX=disX-22;
			disY=disY-22;

			float distance=MyUtils.getDistance(x, y, disX, disY);
			float speed=400;
			float time=distance/speed;

			final int temp=index;

			new TImage(getRegion("spot")).origonCenter().add(stage).pos(x, y, Align.center)
					.addAction(Actions.sequence(
						Actions.moveTo(disX, disY, time),
						Actions.parallel(Actions.scaleBy(3f, 3f,0.3f),Actions.alpha(0f,0.3f)),
						new Action() {
							@Override
							public boolean act(float delta) {
								zhezhao.remove();
								onRight(temp);
								return true;
							}
					}));
		}
		else{
			zhezhao.remove();
		}

	}

	/**
	 * Plays a cross that wobbles +30, -60, +30 degrees at the same local point in both images,
	 * removes it after 0.6 s, and costs one heart.
	 */
	public void onError(float x, float y){
		MyUtils.playSound("wrong");
		new TImage(Assets.getRegion("cross")).origonCenter().pos(x, y, Align.center).add(groupUp)
				.addAction(Actions.sequence(Actions.rotateBy(30, 0.15f),Actions.rotateBy(-60, 0.3f),Actions.rotateBy(30, 0.15f),Actions.removeActor()));
		new TImage(Assets.getRegion("cross")).origonCenter().pos(x, y, Align.center).add(groupDown)
				.addAction(Actions.sequence(Actions.rotateBy(30, 0.15f),Actions.rotateBy(-60, 0.3f),Actions.rotateBy(30, 0.15f),Actions.removeActor()));

		heartsGroup.minusOne();

	}

	/**
	 * Does not test matched itself; the callers check it first. Frames the box in both images,
	 * marks it found, advances progress (which may end the round) and starts a twinkling star in
	 * each image.
	 */
	public void onRight(int i){
		MyUtils.playSound("right");
		new TImage(ninePatch).size(rectangles[i].width, rectangles[i].height)
				.pos(rectangles[i].x, rectangles[i].y).disableTouch().add(groupUp);
		new TImage(ninePatch).size(rectangles[i].width, rectangles[i].height)
				.pos(rectangles[i].x, rectangles[i].y).disableTouch().add(groupDown);
		matched[i]=1;
		progressGroup.addOne();

		new ShineStar(i).add(groupUp);
		new ShineStar(i).add(groupDown);
	}

	/**
	 * Picks hint0 while hints remain, otherwise hint2 if ads are on and no reward was taken,
	 * otherwise hint1.
	 */
	private void changeHintImage(){
		String path=hintNum>0?"hint0":(MyGame.mHandler.isAdOpen() && !hasRewarded)?"hint2":"hint1";
		hintNumImage.setDrawable(new TextureRegionDrawable(Assets.getRegion(path)));
	}

	/**
	 * Builds a solid 5x1 texture in the given colour; the returned drawable holds it, and this
	 * class's dispose() does not release it.
	 */
	public TextureRegionDrawable getDrawable(Color color){
		Pixmap pm = new Pixmap(5, 1, Format.RGBA8888);
		pm.setColor(color);
		pm.fill();
		Texture t = new Texture(pm);
		t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		pm.dispose();
		return new TextureRegionDrawable(t);
	}


	/**
	 * The delta argument is not passed on; stage.act() is called without it.
	 */
	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Leaving the screen disposes it, so it can't be shown again; the debug keys build a new
	 * GameScreen instead.
	 */
	@Override
	public void hide() {
		this.dispose();
	}

	@Override
	public void dispose() {
		MyGame.inGame=false;
		stage.dispose();
		for(int i=0;i<changeImages.size;i++)
			changeImages.get(i).dispose();
		defaultImage.dispose();
		whitePoint.dispose();
	}

	/**
	 * Handles panning and taps for one image. The parameters shadow the fields: groupUp is the
	 * group the listener sits on and groupDown is its twin, so x and y arrive in image space
	 * whatever the zoom or pan. A tap counts only if pointer 0 went down and up with no other
	 * pointer pressed in between, the group moved at most 4 pixels, the finger moved at most 4,
	 * and the scale is unchanged.
	 */
	private InputListener getInputListener(final MyGroup groupUp,final MyGroup groupDown){
		return new InputListener(){

			private float prefScale,prefX,prefY,startX,startY;

			private boolean isClic=false,isMove=false;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
									 int button) {

				if(isFinish)
					return true;

				// Only the first pointer starts a drag or a tap. A second pointer cancels the tap,
				// and its next drag event stops the drag, leaving pinching to the stage's gesture
				// listener.
				if(pointer==0){
					isClic=true;
					isMove=true;

					startX=groupUp.getX();
					startY=groupUp.getY();

					prefScale=groupUp.getScaleX();
					prefX=x;
					prefY=y;

				}
				else{
					isClic=false;
				}
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {

				if(!isMove)
					return;

				if(pointer==0){
					// The group is moved by the finger's offset from the press point in its own
					// space, and the twin is set to the same position.
					float diffX=x-prefX;
					float diffY=y-prefY;
					groupUp.moveBy(diffX, diffY);
					groupDown.setPosition(groupUp.getX(), groupUp.getY());
				}
				else{
					isMove=false;
				}
				// Runs on every drag event, clearing actions and snapping the image back to fill
				// its clip area.
				limitPoint(groupUp, groupDown);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				isMove=false;
				limitPoint(groupUp, groupDown);

				if(isClic && pointer==0){
					if(Vector2.dst(groupUp.getX(), groupUp.getY(), startX, startY)>4)
						return;
					if(Vector2.dst(x, y, prefX, prefY)>4)
						return;
					if(prefScale!=groupUp.getScaleX())
						return;
					if(isFinish)
						return;
					boolean right=false;
					// A box that is already matched still counts as a hit, so tapping it costs no
					// heart, but the loop goes on in case an unmatched box overlaps it.
					for(int i=0;i<TARGET;i++){
						if(rectangles[i].contains(x, y)){
							if(matched[i]==0){
								ParticleEffect pe = new ParticleEffect();
								pe.load(Gdx.files.internal("pop_star.p"), Assets.mainAtlas);
								pe.setPosition(x, y);
								if(groupUp!=null){
									groupUp.addParticle(pe);
									pe.start();
								}
								onRight(i);
								right=true;
								break;
							}
							right=true;
						}
					}
					if(!right){
						onError(x, y);
					}
				}
			}

		};
	}

	// Snaps the image back to the scissor area's edges when it is dragged or scaled out of place
	private void limitPoint(Group groupUp,Group groupDown){

		float x = groupUp.getX(Align.center);
		float y = groupUp.getY(Align.center);

		float scaleX = groupUp.getScaleX();

		// Half the scaled size; the x scale serves both axes because every scale call here sets
		// both axes equally.
		float subx = groupUp.getWidth()*scaleX*0.5f;
		float suby = groupUp.getHeight()*scaleX*0.5f;

		boolean isMove;

		float setX;
		float setY;

		// If the left edge has moved inside the clip area, the centre is set to subx so that edge
		// sits at 0; the right edge is handled the same way. With clip width 600, scale 1.5 and
		// the centre at 500, subx is 450 and 500-450 = 50 > 0, so the centre moves to 450. At
		// scale 1 with the image at the origin, neither test fires.
		if(x-subx>0){
			isMove=true;
			setX=subx;
		}
		else if(x+subx<upScissorGroup.getWidth()){
			isMove=true;
			setX=upScissorGroup.getWidth()-subx;
		}
		else{
			isMove=false;
			setX=groupUp.getX(Align.center);
		}

		if(y-suby>0){
			isMove=true;
			setY=suby;
		}
		else if(y+suby<upScissorGroup.getHeight()){
			isMove=true;
			setY=upScissorGroup.getHeight()-suby;
		}
		else{
			// The y branch leaves isMove as the x branch set it, so a position is applied if
			// either axis needed a fix, and the other axis keeps its current centre.
			setY=groupUp.getY(Align.center);
		}

		groupUp.clearActions();
		groupDown.clearActions();

		if(isMove){
			groupUp.setPosition(setX, setY, Align.center);
			groupDown.setPosition(setX, setY, Align.center);
		}

	}

	public void scrolled(float scrolled){
		// A positive scroll zooms out. Each notch changes the scale by 0.1, clamped to the range 1
		// to maxZoom.
		if(scrolled>0){
			groupUp.scaleBy(-0.1f);
			groupDown.scaleBy(-0.1f);
			if(groupUp.getScaleX()<1){
				groupUp.setScale(1);
				groupDown.setScale(1);
			}
		}
		else{
			groupUp.scaleBy(0.1f);
			groupDown.scaleBy(0.1f);
			if(groupUp.getScaleX()>maxZoom){
				groupUp.setScale(maxZoom);
				groupDown.setScale(maxZoom);
			}
		}
		limitPoint(groupUp, groupDown);
	}

	/**
	 * Clamps a pinch or hint scale to the range 1 to maxZoom (0.8 becomes 1), applies it to both
	 * groups and then re-snaps their position.
	 */
	public void setZoom(float scale){
		if(scale>maxZoom){
			groupUp.setScale(maxZoom);
			groupDown.setScale(maxZoom);
		}
		else if(scale<1){
			groupUp.setScale(1);
			groupDown.setScale(1);
		}
		else{
			groupUp.setScale(scale);
			groupDown.setScale(scale);
		}
		limitPoint(groupUp, groupDown);
	}

	/**
	 * Clips its children to its culling area and rejects touches outside its own size, so the
	 * parts of a zoomed image hidden past the clip neither draw nor take taps.
	 */
	class ScissorGroup extends Group{

		private final Rectangle scissorBounds = new Rectangle();

		public ScissorGroup() {

		}

		private Vector2 tmp=new Vector2();

		@Override
		public Actor hit (float x, float y, boolean touchable) {
			if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
			// Children are tested topmost first, with the point converted into each child's space.
			Actor[] childs = getChildren().items;
			for (int i = getChildren().size - 1; i >= 0; i--) {
				Actor child = childs[i];
				child.parentToLocalCoordinates(tmp.set(x, y));
				Actor hit = child.hit(tmp.x, tmp.y, touchable);
				if (hit != null) return hit;
			}
			return null;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The transform is applied first so that calculateScissors maps the local culling area
			// to screen coordinates. The batch is flushed before the pop so queued sprites are
			// clipped too, and when the clip area is empty, pushScissors returns false and nothing
			// is drawn.
			applyTransform(batch, computeTransform());

			getStage().calculateScissors(getCullingArea(),scissorBounds);
			if (ScissorStack.pushScissors(scissorBounds)) {
				drawChildren(batch, parentAlpha);
				batch.flush();
				ScissorStack.popScissors();
			}
			resetTransform(batch);
		}
	}

	/**
	 * Draws its children and then any particle effects under the same transform, so tap sparks
	 * follow pan and zoom.
	 */
	class MyGroup extends Group{

		ArrayList<ParticleEffect> ParticlesList = new ArrayList<>();

		public MyGroup(){

		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			applyTransform(batch, computeTransform());
			drawChildren(batch, parentAlpha);
			// Iterates backwards so finished effects can be removed inside the loop. Effects
			// advance here in draw with the step capped at 1/30 s, so a 0.1 s frame moves them
			// only about 0.033 s.
			for (int i = ParticlesList.size() - 1; i >= 0; i--) {
				if (ParticlesList.get(i).isComplete()) {
					ParticlesList.remove(i);
				} else
					ParticlesList.get(i).draw(batch, Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
			}
			resetTransform(batch);
		}

		public void addParticle(ParticleEffect particle) {
			ParticlesList.add(particle);
		}
	}

	//闪星
	class ShineStar extends TImage{

		boolean isScaling=false;
		int i;

		/**
		 * Starts at scale 0 and spins once every 3 s forever; act() then keeps flashing it at
		 * random points inside hit box i.
		 */
		public ShineStar(int i) {
			super(Assets.getRegion("star"));
			this.i=i;
			origonCenter().scale(0f);
			addAction(Actions.forever(Actions.rotateBy(360, 3)));
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// isScaling makes sure a new spot and size are chosen only after the previous 0.6 s
			// grow-and-shrink sequence has finished.
			if(!isScaling){
				isScaling=true;
				setPosition(rectangles[i].x+MathUtils.random()*rectangles[i].width,
						rectangles[i].y+MathUtils.random()*rectangles[i].height, Align.center);
				float scale=MathUtils.random(0.3f, 1f);
				addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.3f),Actions.scaleTo(0f, 0f, 0.3f), new Action() {
					@Override
					public boolean act(float rate) {
						isScaling=false;
						return true;
					}
				}));
			}
		}

	}

	class HeartsGroup extends Group{

		/**
		 * Three lives drawn as heart images, with heartNum counting those left.
		 */
		TImage[] hearts = new TImage[3];

		int heartNum = 3;

		public HeartsGroup(){
			for(int i=0;i<3;i++){
				hearts[i] = new TImage(Assets.getRegion("heart0")).add(this).pos(i*58,0);
			}
			if(isNewLevel)
				setPosition(916, 680);
			else
				setPosition(23, 222);
		}

		/**
		 * Caps the count at three and redraws the first heartNum hearts as heart0.
		 */
		public void addOne(){
			heartNum++;
			if(heartNum>3)
				heartNum=3;
			for(int i=0;i<heartNum;i++){
				hearts[i].setDrawable(new TextureRegionDrawable(Assets.getRegion("heart0")));
			}
		}

		/**
		 * Marks hearts from the right: with heartNum at 1, the loop sets hearts[2] and hearts[1]
		 * to heart1. At zero lives the round ends after half a second, with the revive window
		 * offered once while ads are available and the fail window otherwise.
		 */
		public void minusOne(){
			heartNum--;
			for(int i=0;i<3-heartNum;i++){
				hearts[2-i].setDrawable(new TextureRegionDrawable(Assets.getRegion("heart1")));
			}
			if(heartNum<=0){

				isFinish=true;

				stage.addAction(Actions.delay(0.5f, new Action() {
					@Override
					public boolean act(float delta) {
						if(!hasRevived && MyGame.mHandler.isAdOpen()){
							PopWindows.showReviveWindow(stage, GameScreen.this);
						}
						else{
							MyUtils.playSound("fail");
							PopWindows.showFinishWindow(stage,show_level, false, isNewLevel);
						}
						return true;
					}
				}));

			}
		}

	}

	class ProgressGroup extends Group{

		/**
		 * One hidden card per difference, shown in order as differences are found. Regular levels
		 * lay the cards out three per row, so card 4 sits at x 56, y 63.
		 */
		int progress=0;

		/**
		 * Created in show() after the constructor has set TARGET, so the array size matches the
		 * round.
		 */
		TImage[] cards = new TImage[TARGET];

		public ProgressGroup(){

			if(isNewLevel){
				for(int i =0;i<cards.length;i++){
					cards[i] = new TImage(getRegion("card")).pos(6+i*51,3).add(this).visiable(false);
				}
				new TImage(getRegion("progress2")).add(this);
				setPosition(570, 664);
			}
			else{
				for(int i =0;i<cards.length;i++){
					cards[i] = new TImage(getRegion("card")).pos(5 + i % 3 * 51, 122 - i / 3 * 59).add(this).visiable(false);
				}
				new TImage(getRegion("progress")).add(this);
				setPosition(24, 327);
			}

		}

		public void addOne(){

			progress++;

			// The skip button appears with one difference left on new levels and two left on
			// regular ones, as after the 7th of 9.
			if((isNewLevel && progress>=TARGET-1) || (!isNewLevel && progress>=TARGET-2)){
				btnSkip.setVisible(MyGame.mHandler.isAdOpen());
			}

			if(progress<cards.length+1)
				cards[progress-1].setVisible(true);
			// Finding the last difference blocks further taps and shows the win window half a
			// second later.
			if(progress>=cards.length){
				isFinish=true;
				stage.addAction(Actions.delay(0.5f, new Action() {
					@Override
					public boolean act(float delta) {
						MyUtils.playSound("success");
						PopWindows.showFinishWindow(stage,show_level, true,isNewLevel);
						return true;
					}
				}));
			}
		}
	}
}
