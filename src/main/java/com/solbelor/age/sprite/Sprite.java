/*
 * Base class for animated sprites. Each draw call asks the subclass for its next position, handles
 * an optional blink period, and builds the destination rectangle from the position and the scaled
 * size of the first frame. It then draws either the front of a queue of inserted frames or the
 * regular frame picked through _framesMapping, and moves the frame counter on by one.
 * addFrameEntry expands each frame into frameSize × factor mapping slots, so the mapping list is
 * the animation timeline. _reversedFrames is read through the same mapping whenever _direction is
 * false.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class Sprite{
	protected int _x = 0;
	protected int _y = 0;
	/**
	 * Multiplies each frame's slot count in addFrameEntry. Only the int constructor sets it, so it
	 * must be set before any frames are added.
	 */
	protected int _factor = 1;
	protected ArrayList<FrameEntry> _frames = new ArrayList<FrameEntry>();
	protected ArrayList<FrameEntry> _reversedFrames = new ArrayList<FrameEntry>();
	/**
	 * Holds one slot per draw tick, each an index into _frames. For example, frame A with
	 * frameSize 2 and frame B with frameSize 1 at factor 1 give [0, 0, 1].
	 */
	protected ArrayList<Integer> _framesMapping = new ArrayList<Integer>();
	/**
	 * A value of -1 means not yet computed; getWidth and getHeight fill both sizes lazily from the
	 * first frame.
	 */
	protected int _width = -1;
	protected int _height = -1;
	
	private float _widthScale = 1f;
	private float _heightScale = 1f;
	protected abstract void nextPosition();
	
	/**
	 * One-off frames that take precedence over the regular animation until each has been drawn
	 * remainFrameSize times.
	 */
	private LinkedList<FrameEntry> _insertFrames = new LinkedList<FrameEntry>();
	
	protected boolean _direction = true;
	
	/**
	 * Goes up once per draw, including draws skipped while blinking, and is never reset; the
	 * regular frame is this value modulo the mapping size.
	 */
	private int _currentFrameIndex = 0;
	
	protected Rect destRect = new Rect();
	
	private boolean _doNotDraw = false;
	private boolean _isFlash = false;
	private long _flashTotalTime;
	private int _flashIntelvalFrameSize;
	private long _flashStartTime;
	private int _flashStartFrameIndex;
	
	private Paint _paint=null;
	public Sprite(){
		_paint=new Paint();
		_paint.setAntiAlias(true);
	}
	
	public Sprite(int factor){
		_factor=factor;
		_paint=new Paint();
		_paint.setAntiAlias(true);
	}
	/**
	 * Shares the source's three frame lists by reference, so frames added to or recycled in one
	 * sprite affect the other. Position, factor, scale and flash state start from their defaults.
	 */
	public Sprite(Sprite sprite){
		_frames=sprite._frames;
		_reversedFrames=sprite._reversedFrames;
		_framesMapping=sprite._framesMapping;
		
		_paint=new Paint();
		_paint.setAntiAlias(true);
	}
	
	public Rect getDestRect(){
		return destRect;
	}
	
	public abstract boolean canDelete();
	
	/**
	 * Visibility toggles every intelvalFrameSize draws, counted from the current frame. With 3,
	 * the sprite is hidden on draws 0–2, shown on 3–5, hidden on 6–8, and so on. The interval must
	 * be non-zero because draw takes a modulo by it.
	 */
	public void setFlash(long flashTime,int intelvalFrameSize){
		_flashTotalTime = flashTime;
		_flashIntelvalFrameSize = intelvalFrameSize ;
		_flashStartTime = System.currentTimeMillis();
		_flashStartFrameIndex = _currentFrameIndex;
		_isFlash = true;
		_doNotDraw = false;
	}
	
	/**
	 * Rebuilds the list from the current _frames, so call it after all frames have been added.
	 */
	protected void setReversedFrames(){
		_reversedFrames = FrameEntryFactory.getReversedFrameEntry(_frames);
	}
	
	protected void reversedDirection(){
		_direction = !_direction;
	}
	
	/**
	 * Replaces any pending inserted frames and resets each entry's remaining count to its
	 * frameSize; the passed entries themselves are modified.
	 */
	protected void insertFrames(FrameEntry[] frameEntrys){
		_insertFrames.clear();
		for(FrameEntry frame : frameEntrys){
			frame.remainFrameSize = frame.frameSize;
			_insertFrames.add(frame);
		}
	}
	
	protected int getInsertFrameSize(){
		return _insertFrames.size();
	}
	
	public void draw(Canvas canvas) {
		draw(canvas,null);
	}
	
	public void draw(Canvas canvas,boolean isAntiAlias) {
		if(isAntiAlias){
			draw(canvas,_paint);
		}else{
			draw(canvas,null);
		}
	}
	
	private void draw(Canvas canvas,Paint paint) {
		if(_frames.size() == 0 &&_insertFrames.size()==0 ){
			return;
		}
		
		// Position advances before the blink check, so the sprite keeps moving while it is hidden.
		nextPosition();
		
		if(_isFlash){
			long currentTime = System.currentTimeMillis();
			// Once the flash time has elapsed, blinking stops; _doNotDraw is only consulted inside
			// this branch.
			if( currentTime - _flashStartTime > _flashTotalTime){
				_isFlash = false;
			}else{

				if ((_currentFrameIndex - _flashStartFrameIndex)
						% _flashIntelvalFrameSize == 0) {
					_doNotDraw = !_doNotDraw;
				}
				
				if(_doNotDraw){
					_currentFrameIndex++;
					return;
				}
			}
		}
		
		int width = getWidth();
		int height = getHeight();
		destRect.left = _x;
		destRect.top = _y;
		destRect.right = _x + width;
		destRect.bottom = _y + height;
		if(_insertFrames.size()==0){			
			// The counter wraps over the timeline: with a mapping of size 3, counter 7 gives slot
			// 1.
			int index = _currentFrameIndex % _framesMapping.size();
			int imageIndex = _framesMapping.get(index);
			if (_direction) {
				canvas
						.drawBitmap(_frames.get(imageIndex).imageBitmap, null,
								destRect, paint);
			} else {
				canvas.drawBitmap(_reversedFrames.get(imageIndex).imageBitmap,
						null, destRect, paint);
			}
		}else{
			
			// The head frame is drawn, decremented and put back at the front while it has draws
			// left. For example, frameSize 2 shows it on two consecutive draws. The counter still
			// advances, so the regular animation resumes further along.
			FrameEntry frame = _insertFrames.removeFirst();
			canvas.drawBitmap(frame.imageBitmap, null, destRect, paint);
			frame.remainFrameSize -- ;
			if(frame.remainFrameSize > 0){
				_insertFrames.addFirst(frame);
			}
		}
		
		
		
		
		_currentFrameIndex++;
	}
	
	protected void addFrameEntry(FrameEntry frame){
		_frames.add(frame);
		// Example: frameSize 2 with factor 3 appends six slots, all holding this frame's new
		// index.
		int repeat = frame.frameSize * _factor;
		for(int i = 0 ;i < repeat ;i++){
			_framesMapping.add(_frames.size() -1);
		}
	}
	
	protected void addArrayFrameEntry(FrameEntry[] frames){
		for(FrameEntry frame : frames){
			addFrameEntry(frame);
		}
	}
	
	/**
	 * Recycles the frames in all three lists; lists shared through the copy constructor are
	 * recycled for the other sprite too.
	 */
	protected void recycle(){
		for(FrameEntry frame : _frames){
			frame.recycle();
		}
		for(FrameEntry frame : _reversedFrames){
			frame.recycle();
		}
		for(FrameEntry frame : _insertFrames){
			frame.recycle();
		}
	}
	
	public void setX(int x){
		_x = x;
	}
	
	public void setY(int y){
		_y = y;
	}
	
	public int getX(){
		return _x;
	}
	
	public int getY(){
		return _y;
	}
	
	/**
	 * Clearing the cached sizes makes the next getWidth or getHeight recompute them with the new
	 * scale.
	 */
	protected void scale(float widthScale,float heightScale){
		_widthScale = widthScale;
		_heightScale = heightScale;		
		_width = -1;
		_height = -1;
	}
	
	/**
	 * Computes width and height together from the first frame and truncates them. For example, 45
	 * px at scale 0.5 gives 22. Returns -1 while no frames exist.
	 */
	public int getWidth() {
		if(_width == -1 && _frames.size() > 0){
			Bitmap bi = _frames.get(0).imageBitmap;
			_width = (int)(bi.getWidth() * _widthScale);
			_height = (int)(bi.getHeight() * _heightScale);
		}
		return _width;
	}

	public int getHeight() {
		if(_height == -1 && _frames.size() > 0){
			Bitmap bi = _frames.get(0).imageBitmap;
			_width = (int)(bi.getWidth() * _widthScale);
			_height = (int)(bi.getHeight() * _heightScale);
		}
		return _height;
	}
}
