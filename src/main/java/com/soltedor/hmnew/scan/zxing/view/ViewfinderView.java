/*
 * Draws the scanner overlay above a camera preview. It shades the area outside the framing
 * rectangle from CameraManager, then draws a hint text, a moving scan-line bitmap, four corner
 * brackets and the candidate result points. While no result bitmap is set, onDraw advances the
 * scan line and schedules another redraw of the frame area after 10 ms, which animates the line.
 * addPossibleResultPoint and onDraw both lock the point set object. Each frame swaps in a fresh
 * set and keeps the set just drawn, so that it can be drawn faded on the next frame.
 */
package com.soltedor.hmnew.scan.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.lib.util.DensityUtils;
import com.soltedor.hmnew.lib.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {
	// 画笔对象的引用
	private final Paint paint;
	/**
	 * While it is non-null, the mask uses resultColor, the bitmap is drawn over the frame and the
	 * scan animation stops; clearResultBitmap sets it back to null.
	 */
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	private final int statusTextColor;// 提示字体颜色
	private final int laserResId;//扫描线图片，在style中配置
	private int scanLineWidth;
	private int scanLineHeight;
	private Bitmap scanLineBitmap;
	private Rect scanLineRect;
	/**
	 * Source rectangle that covers the whole scan-line bitmap, so the full image is stretched to
	 * the frame width in scanLineRect.
	 */
	private Rect scanLineBounds;
	private Context context;
	/**
	 * Set on the first onDraw that has a frame, so the line starts at the frame top only once and
	 * keeps its position across later frames.
	 */
	private boolean scanLineInitialized;

	/**
	 * Top edge of the scan line in canvas pixels; it moves down 5 px per frame and wraps to
	 * frame.top once it reaches frame.bottom.
	 */
	private int scanLineY;
	
	// 中间那条线每次刷新的移动距离
	private static final int SCANNER_VELOCITY = 5;

	private final int possiblePointColor;//红点颜色
	private Collection<ResultPoint> possibleResultPoints;//红点集合
	/**
	 * Points drawn on the previous frame, redrawn smaller and at half alpha; null when the last
	 * frame had no new points.
	 */
	private Collection<ResultPoint> lastPossibleResultPoints;//之前的红点

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Initialize these once for performance rather than calling them every time in onDraw().
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView); //类型数组
		paint = new Paint();
		Resources resources = getResources();
		//背景
		maskColor = typedArray.getColor(R.styleable.ViewfinderView_vfCoverColor, resources.getColor(R.color.viewfinder_mask));
		//结果区域颜色
		resultColor = typedArray.getColor(R.styleable.ViewfinderView_vfResultColor, resources.getColor(R.color.result_view));
		//扫描框颜色
		frameColor = typedArray.getColor(R.styleable.ViewfinderView_vfBorderColor, resources.getColor(R.color.white));
		//结果点颜色
		possiblePointColor = typedArray.getColor(R.styleable.ViewfinderView_vfResultPointColor, resources.getColor(R.color.white));
		//扫描文字颜色
		statusTextColor = resources.getColor(R.color.status_text);
		//扫描线
		laserResId = typedArray.getResourceId(R.styleable.ViewfinderView_vfLaser, R.mipmap.qrcode_scan_line);
		typedArray.recycle();
		possibleResultPoints = new HashSet<ResultPoint>(5);
		// 初始化扫描线 这里的扫描窗口
		scanLineBitmap = BitmapFactory.decodeResource(resources, laserResId);
		scanLineWidth = scanLineBitmap.getWidth();
		scanLineHeight = scanLineBitmap.getHeight();
		scanLineBounds = new Rect(0, 0, scanLineWidth, scanLineHeight); // 扫描线边界
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With no framing rectangle, nothing is drawn and no redraw is scheduled, so the animation
		// starts only after something else invalidates the view.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null) { //检查框体引用
			return;
		}
		if(!scanLineInitialized){
			scanLineInitialized = true;
			scanLineY = frame.top;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 绘制扫描区域之外的半透明区域 width，height画布的宽和高  frame之前就已经求好的扫描区域
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// 上
		canvas.drawRect(0, 0, width, frame.top, paint);
		// 左
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		// 右
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		// 下
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		// 判断是否扫描成功，如果resultBitmap不为null说明扫描成功，反之扫描失败，失败则调用postInvalidateDelayed()刷新，并移动扫描线
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			//绘制提示文字
			drawHintText(canvas,frame,scanLineWidth,width,height);
			//移动扫描线
			scanLineY += SCANNER_VELOCITY;
			// Example: with frame.top 200 and frame.bottom 700, the line steps 200, 205, and so
			// on, and returns to 200 on the frame where it would reach 700.
			if(scanLineY >= frame.bottom){
				scanLineY = frame.top;
			}
			// A new Rect each frame, spanning the frame width and scanLineHeight tall; the null
			// paint draws the bitmap as it is.
			scanLineRect = new Rect(frame.left , scanLineY ,frame.right,scanLineY + scanLineHeight);
			canvas.drawBitmap(scanLineBitmap,scanLineBounds, scanLineRect,null);
			//绘制四个边角
			int cornerLineWidth = DensityUtils.dpToPx(4,context);
			int cornerLineHeight = DensityUtils.dpToPx(32,context);
			paint.setColor(frameColor);//左上角
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLineWidth, frame.top + cornerLineHeight, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLineHeight, frame.top + cornerLineWidth, paint);
			//右上角
			canvas.drawRect(frame.right - cornerLineWidth + 0, frame.top, frame.right + 1, frame.top +cornerLineHeight, paint);
			canvas.drawRect(frame.right - cornerLineHeight, frame.top, frame.right, frame.top + cornerLineWidth, paint);
			//左下角
			canvas.drawRect(frame.left, frame.bottom - cornerLineHeight, frame.left + cornerLineWidth, frame.bottom + 1, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerLineWidth, frame.left + cornerLineHeight, frame.bottom +1, paint);
			//右下角
			canvas.drawRect(frame.right - cornerLineWidth, frame.bottom - cornerLineHeight, frame.right + 1, frame.bottom + 1, paint);
			canvas.drawRect(frame.right - cornerLineHeight, frame.bottom - cornerLineWidth, frame.right, frame.bottom + 1, paint);

			// Local copies let the fields be replaced below while this frame still draws the sets
			// it started with.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			//如果当前集合为空，之前的集合指向null
			if(currentPossible.isEmpty()){
				lastPossibleResultPoints = null;
			}else{
				// Swapping in a new set first sends points added during this frame to the next
				// frame. For example, 3 new points are drawn at radius 6, then on the next frame
				// at radius 3 and half alpha, then dropped.
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);//透明度
				paint.setColor(possiblePointColor); //当有新点出现时，当前不为空，而之前的集合执行null，此时之前的集合获得之前的点
				// Locked because addPossibleResultPoint adds to the same set object under this
				// lock.
				synchronized (currentPossible) {
					for(ResultPoint point : currentPossible){//刷新当前需要刷新的点
						canvas.drawCircle(frame.left + point.getX(),frame.top + point.getY(),6.0f,paint);
					}
				}
			}
			if(currentLast != null){//当又有新点出现时，在绘制新点的时候需要把之前的点集合去绘制
				paint.setAlpha(127);
				paint.setColor(possiblePointColor);
				synchronized (currentLast) {
					for(ResultPoint point : currentLast){
						canvas.drawCircle(frame.left + point.getX(),frame.top + point.getY(),3.0f,paint);
					}
				}
			}
			// Only the frame area is invalidated, about every 10 ms, which drives the scan-line
			// animation; this is skipped while resultBitmap is set.
			postInvalidateDelayed(10L,frame.left,frame.top,frame.right,frame.bottom);//以毫秒为单位
		}
	}
	/**
	 * 绘制提示文字
	 * @param canvas
	 * @param frame
	 * @param width
	 * @param canvasWidth
	 * @param canvasHeight
     */
	private void drawHintText(Canvas canvas,Rect frame,int width,int canvasWidth,int canvasHeight){
		String hintText = "请扫描二维码/条形码";
		int textSize = DensityUtils.spToPx(16,context);
		paint.setColor(statusTextColor);
		paint.setTextSize(textSize);
		int textWidth = (int)paint.measureText(hintText);
		// Centred on the whole canvas width rather than on the frame, with the baseline 90 px
		// above frame.top; the width parameter is not used.
		int textX = (canvasWidth - textWidth)/2;
		int textY = frame.top - 90;
		canvas.drawText(hintText,textX,textY,paint);
	}
	public void addPossibleResultPoint(ResultPoint point) {
		Collection<ResultPoint> points = possibleResultPoints;
		// Reads the field once and locks that set, the same lock onDraw takes while it iterates
		// the set.
		synchronized (points) {
			points.add(point);
		}
	}

	/**
	 * Returns the overlay to scanning mode: the mask goes back to maskColor, and the next onDraw
	 * resumes the scan line and its redraw loop.
	 */
	public void clearResultBitmap(){
		this.resultBitmap = null;
		invalidate();
	}
}
