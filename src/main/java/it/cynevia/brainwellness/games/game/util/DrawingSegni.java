/*
 * Draws two outlined shapes side by side in a custom View, sized from the device's screen. The
 * constructor reads the display size once and derives the cell side, the left margin and the top
 * offset that both cells share. drawFigures stores a shape code and a colour index for each cell
 * and calls invalidate; onDraw then paints the left cell at margine and the right one shifted by
 * one cell plus the gap. Each shape is painted whole in the chosen colour, then a smaller copy in
 * the background colour goes on top, leaving only a border bordo pixels wide.
 */
package it.cynevia.brainwellness.games.game.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DrawingSegni extends View {

	/**
	 * Shape codes. onDraw switches on the literals 1 to 5 with these same meanings, so changing a
	 * value here does not change what is drawn.
	 */
	private static int CERCHIO = 1;
	private static int QUADRATO = 2;
	private static int TRIANGOLO_SU = 3;
	private static int TRIANGOLO_GIU = 4;
	private static int ROMBO = 5;

	/**
	 * Palette indexed by colore1 and colore2, so valid colour indices are 0 to 7; any other index
	 * makes onDraw throw ArrayIndexOutOfBoundsException.
	 */
	private Integer[] colori = { Color.BLUE, Color.RED, Color.GREEN,
			Color.YELLOW, Color.GRAY, Color.CYAN, Color.WHITE, Color.MAGENTA };
	/**
	 * Colour of the inner fill painted over each shape to hollow it out, so the hollow shows this
	 * value and not whatever lies behind the view.
	 */
	private int sfondo = Color.rgb(17, 17, 17);

	private String tag = "DrawingSegni";

	/**
	 * Full display size in pixels, read once in the constructor; a later rotation or size change
	 * is not picked up by this instance.
	 */
	private int highScreen = 0;
	private int widthScreen = 0;
	/**
	 * Side of the square cell that each shape fills; both cells share it.
	 */
	private int lato = 0;
	/**
	 * Left x of the first cell; the second cell starts lato + spazio further right.
	 */
	private int margine = 0;
	/**
	 * Horizontal gap in pixels between the two cells.
	 */
	private int spazio = 20;
	/**
	 * Top y of both cells, chosen to centre them on the full display height, not on the view's own
	 * height.
	 */
	private int margineTop = 0;

	/**
	 * Shape code per cell, 1 to 5; the initial 0, or any other value, matches no case in either
	 * switch and leaves that cell empty.
	 */
	private int forma1 = 0;
	/**
	 * Index into colori for the matching cell.
	 */
	private int colore1 = 0;
	private int forma2 = 0;
	private int colore2 = 0;
	/**
	 * Border width in pixels; the inner background copy is inset by this much, so lato must exceed
	 * 2 * bordo for the inner shapes to have positive size.
	 */
	private int bordo = 4;

	// costruttore della view
	public DrawingSegni(Context context, AttributeSet attrs) {
		super(context, attrs);
		// prendo le informazioni sulla grandezza dello schermo
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// getWidth and getHeight give the whole display in its current orientation, so height is
		// the larger value in portrait and width in landscape.
		Display display = wm.getDefaultDisplay();
		this.widthScreen = display.getWidth();
		this.highScreen = display.getHeight();

		Log.v(tag, "Schermo, Altezza: " + Integer.toString(this.highScreen)
				+ ", Larghezza: " + Integer.toString(this.widthScreen));

		// The shorter side bounds the cell size in either orientation.
		int misuraMin;
		int misuraMax;
		if (this.highScreen < this.widthScreen) {
			misuraMin = this.highScreen;
			misuraMax = this.widthScreen;
		} else {
			misuraMin = this.widthScreen;
			misuraMax = this.highScreen;
		}

		// calcolo la grandezza dei figure in base alla grandezza dello schermo
		int spazioDisegno = (int) (misuraMin * 0.7);
		// Two cells plus the gap fill spazioDisegno, 70% of the shorter side; for a 1080 x 1920
		// portrait screen that is 756, so lato = (756 - 20) / 2 = 368 and margineTop = (1920 -
		// 368) / 2 = 776.
		this.lato = (spazioDisegno - spazio) / 2;

		// margine abbassa i figure al centro dell'altezza dello schermo
		this.margineTop = (this.highScreen - this.lato) / 2;

		// margine orizzontale in base all'orientamento dello schermo
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.v(tag, "Schermata in portrait");
			// Centres the drawing band across the short side: (1080 - 756) / 2 = 162, so the
			// second cell ends at 162 + 368 + 20 + 368 = 918, leaving 162 on the right as well.
			this.margine = (misuraMin - spazioDisegno) / 2;
		} else {
			// landscape
			Log.v(tag, "Schermata in landscape");
			// In landscape the band is centred across the long side instead: on 1920 x 1080,
			// margine = (1920 - 756) / 2 = 582 and margineTop = (1080 - 368) / 2 = 356.
			this.margine = (misuraMax - spazioDisegno) / 2;
		}

		Log.v(tag, "Margine: " + Integer.toString(this.margine) + ", Lato: "
				+ Integer.toString(this.lato) + ", Spazio: "
				+ Integer.toString(this.spazio));
	}

	/**
	 * Paints both cells from the current forma and colore fields on every redraw, using one new
	 * Paint that switches between the shape colour and the background colour for each shape.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// colori[colore1] is read here before the switch, so colore1 must be a valid index even
		// when forma1 draws nothing; colore2 is only read inside a matching case.
		mPaint.setColor(colori[this.colore1]);

		canvas.drawPoint(0, 0, mPaint);

		switch (forma1) {
		// DISEGNO GLI stimoli

		// gli stimoli possono essere un cerchio, quadrato, triangolo e un
		// rombo per entrambi i lati
		case 1:
			// CERCHIO 1

			mPaint.setColor(colori[this.colore1]);
			// Outer disc of radius lato / 2 centred in the cell; the smaller disc of radius lato /
			// 2 - bordo drawn next in the background colour turns it into a ring bordo pixels
			// wide.
			canvas.drawCircle(margine + (lato / 2), margineTop + (lato / 2),
					lato / 2, mPaint);

			mPaint.setColor(sfondo);
			canvas.drawCircle(margine + (lato / 2), margineTop + (lato / 2),
					(lato / 2) - bordo, mPaint);

			break;
		case 2:
			// QUADRATO 1
			mPaint.setColor(colori[this.colore1]);
			// Full cell square, then a square inset by bordo on every side in the background
			// colour, leaving a frame; Rect takes left, top, right, bottom.
			canvas.drawRect(
					new Rect(this.margine, this.margineTop, this.margine
							+ this.lato, this.margineTop + this.lato), mPaint);

			mPaint.setColor(sfondo);
			canvas.drawRect(
					new Rect(this.margine + bordo, this.margineTop + bordo,
							this.margine + this.lato - bordo, this.margineTop
									+ this.lato - bordo), mPaint);
			break;
		case 3:
			// TRIANGOLO SU 1
			// triangolo verso l'alto

			mPaint.setColor(colori[this.colore1]);

			// Apex at the top middle of the cell, base along its bottom edge.
			Point point1_draw = new Point();
			Point point2_draw = new Point();
			Point point3_draw = new Point();
			point1_draw.set(margine + lato / 2, margineTop);
			point2_draw.set(margine + lato, margineTop + lato);
			point3_draw.set(margine, margineTop + lato);

			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(point1_draw.x, point1_draw.y);
			path.lineTo(point2_draw.x, point2_draw.y);
			path.lineTo(point3_draw.x, point3_draw.y);
			path.lineTo(point1_draw.x, point1_draw.y);
			path.close();
			canvas.drawPath(path, mPaint);

			// The inset moves the apex down by bordo and the base corners in and up by bordo along
			// the axes, so the slanted sides keep slope 2 but come out about bordo / sqrt(5) wide,
			// near 1.8 pixels for bordo 4, while the base is 4.
			mPaint.setColor(sfondo);
			Point point1_draw1 = new Point();
			Point point2_draw1 = new Point();
			Point point3_draw1 = new Point();
			point1_draw1.set(margine + lato / 2, margineTop + bordo);
			point2_draw1.set(margine + lato - bordo, margineTop + lato - bordo);
			point3_draw1.set(margine + bordo, margineTop + lato - bordo);

			Path path1 = new Path();
			path1.setFillType(Path.FillType.EVEN_ODD);
			path1.moveTo(point1_draw1.x, point1_draw1.y);
			path1.lineTo(point2_draw1.x, point2_draw1.y);
			path1.lineTo(point3_draw1.x, point3_draw1.y);
			path1.lineTo(point1_draw1.x, point1_draw1.y);
			path1.close();
			canvas.drawPath(path1, mPaint);

			break;
		case 4:
			// TRIANGOLO GIU' 1
			// triangolo verso il basso

			mPaint.setColor(colori[this.colore1]);

			// Point-down triangle: base along the top edge of the cell and apex at the bottom
			// middle; its inset mirrors the upward one.
			Point point1 = new Point();
			Point point2 = new Point();
			Point point3 = new Point();

			point1.set(margine, margineTop);
			point2.set(margine + lato, margineTop);
			point3.set(margine + lato / 2, margineTop + lato);

			Path path2 = new Path();
			path2.setFillType(Path.FillType.EVEN_ODD);
			path2.moveTo(point1.x, point1.y);
			path2.lineTo(point2.x, point2.y);
			path2.lineTo(point3.x, point3.y);
			path2.lineTo(point1.x, point1.y);
			path2.close();
			canvas.drawPath(path2, mPaint);

			mPaint.setColor(sfondo);
			Point point1_ = new Point();
			Point point2_ = new Point();
			Point point3_ = new Point();

			point1_.set(margine + bordo, margineTop + bordo);
			point2_.set(margine + lato - bordo, margineTop + bordo);
			point3_.set(margine + lato / 2, margineTop + lato - bordo);

			Path path2_ = new Path();
			path2_.setFillType(Path.FillType.EVEN_ODD);
			path2_.moveTo(point1_.x, point1_.y);
			path2_.lineTo(point2_.x, point2_.y);
			path2_.lineTo(point3_.x, point3_.y);
			path2_.lineTo(point1_.x, point1_.y);
			path2_.close();
			canvas.drawPath(path2_, mPaint);

			break;
		case 5:
			// ROMBO 1
			mPaint.setColor(colori[this.colore1]);

			// Diamond through the midpoints of the four cell edges, drawn clockwise from the top.
			Point point_1 = new Point();
			Point point_2 = new Point();
			Point point_3 = new Point();
			Point point_4 = new Point();

			point_1.set(margine + lato / 2, margineTop);
			point_2.set(margine + lato, margineTop + lato / 2);
			point_3.set(margine + lato / 2, margineTop + lato);
			point_4.set(margine, margineTop + lato / 2);

			Path path_1 = new Path();
			path_1.setFillType(Path.FillType.EVEN_ODD);
			path_1.moveTo(point_1.x, point_1.y);
			path_1.lineTo(point_2.x, point_2.y);
			path_1.lineTo(point_3.x, point_3.y);
			path_1.lineTo(point_4.x, point_4.y);
			path_1.lineTo(point_1.x, point_1.y);
			path_1.close();
			canvas.drawPath(path_1, mPaint);

			mPaint.setColor(sfondo);

			// Each vertex of the inset diamond moves bordo toward the centre along its own axis
			// only.
			Point point_1_ = new Point();
			Point point_2_ = new Point();
			Point point_3_ = new Point();
			Point point_4_ = new Point();

			point_1_.set(margine + lato / 2, margineTop + bordo);
			point_2_.set(margine + lato - bordo, margineTop + lato / 2);
			point_3_.set(margine + lato / 2, margineTop + lato - bordo);
			point_4_.set(margine + bordo, margineTop + lato / 2);

			Path path_1_ = new Path();
			path_1_.setFillType(Path.FillType.EVEN_ODD);
			path_1_.moveTo(point_1_.x, point_1_.y);
			path_1_.lineTo(point_2_.x, point_2_.y);
			path_1_.lineTo(point_3_.x, point_3_.y);
			path_1_.lineTo(point_4_.x, point_4_.y);
			path_1_.lineTo(point_1_.x, point_1_.y);
			path_1_.close();
			canvas.drawPath(path_1_, mPaint);

			break;
		}

		// Horizontal shift from the first cell to the second, one cell plus the gap, for example
		// 368 + 20 = 388; each case below repeats the first switch with this added to every x.
		int spazzioSinistra = lato + spazio;
		// SECONDO STIMOLO
		switch (forma2) {
		// DISEGNO GLI STIMOLI DI DESTRA

		// gli stimoli possono essere un cerchio, quadrato, triangolo e un
		// rombo per entrambi i lati
		case 1:
			// CERCHIO 2
			mPaint.setColor(colori[this.colore2]);
			// Uses colore2 and the same ring geometry as the first circle.
			canvas.drawCircle(
					margine + (lato / 2) + spazzioSinistra,
					margineTop
							+ (lato / 2),
					lato / 2, mPaint);

			mPaint.setColor(sfondo);
			canvas.drawCircle(
					margine + (lato / 2) + spazzioSinistra,
					margineTop
							+ (lato / 2),
					(lato / 2) - bordo, mPaint);

			break;
		case 2:
			// QUADRATO 2

			mPaint.setColor(colori[this.colore2]);
			canvas.drawRect(
					new Rect(this.margine + spazzioSinistra, this.margineTop,
							this.margine + this.lato + spazzioSinistra,
							this.margineTop + this.lato), mPaint);

			mPaint.setColor(sfondo);
			canvas.drawRect(
					new Rect(this.margine + bordo + spazzioSinistra,
							this.margineTop + bordo, this.margine + this.lato
									- bordo + spazzioSinistra, this.margineTop
									+ this.lato - bordo), mPaint);
			break;
		case 3:
			// TRIANGOLO SU 2
			// triangolo verso l'alto

			mPaint.setColor(colori[this.colore2]);

			Point point1_draw = new Point();
			Point point2_draw = new Point();
			Point point3_draw = new Point();
			point1_draw.set(margine + lato / 2 + spazzioSinistra, margineTop);
			point2_draw.set(margine + lato + spazzioSinistra, margineTop + lato);
			point3_draw.set(margine + spazzioSinistra, margineTop + lato);

			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(point1_draw.x, point1_draw.y);
			path.lineTo(point2_draw.x, point2_draw.y);
			path.lineTo(point3_draw.x, point3_draw.y);
			path.lineTo(point1_draw.x, point1_draw.y);
			path.close();
			canvas.drawPath(path, mPaint);

			mPaint.setColor(sfondo);
			Point point1_draw1 = new Point();
			Point point2_draw1 = new Point();
			Point point3_draw1 = new Point();
			point1_draw1.set(margine + lato / 2 + spazzioSinistra, margineTop
					+ bordo);
			point2_draw1.set(margine + lato - bordo + spazzioSinistra,
					margineTop + lato - bordo);
			point3_draw1.set(margine + bordo + spazzioSinistra, margineTop
					+ lato - bordo);

			Path path1 = new Path();
			path1.setFillType(Path.FillType.EVEN_ODD);
			path1.moveTo(point1_draw1.x, point1_draw1.y);
			path1.lineTo(point2_draw1.x, point2_draw1.y);
			path1.lineTo(point3_draw1.x, point3_draw1.y);
			path1.lineTo(point1_draw1.x, point1_draw1.y);
			path1.close();
			canvas.drawPath(path1, mPaint);
			break;
		case 4:
			// TRIANGOLO GIU' 2
			// triangolo verso il basso

			mPaint.setColor(colori[this.colore2]);

			Point point1 = new Point();
			Point point2 = new Point();
			Point point3 = new Point();

			point1.set(margine + spazzioSinistra, margineTop);
			point2.set(margine + lato + spazzioSinistra, margineTop);
			point3.set(margine + lato / 2 + spazzioSinistra, margineTop + lato);

			Path path2 = new Path();
			path2.setFillType(Path.FillType.EVEN_ODD);
			path2.moveTo(point1.x, point1.y);
			path2.lineTo(point2.x, point2.y);
			path2.lineTo(point3.x, point3.y);
			path2.lineTo(point1.x, point1.y);
			path2.close();
			canvas.drawPath(path2, mPaint);

			mPaint.setColor(sfondo);
			Point point1_ = new Point();
			Point point2_ = new Point();
			Point point3_ = new Point();

			point1_.set(margine + bordo + spazzioSinistra, margineTop + bordo);
			point2_.set(margine + lato - bordo + spazzioSinistra, margineTop
					+ bordo);
			point3_.set(margine + lato / 2 + spazzioSinistra, margineTop + lato
					- bordo);

			Path path2_ = new Path();
			path2_.setFillType(Path.FillType.EVEN_ODD);
			path2_.moveTo(point1_.x, point1_.y);
			path2_.lineTo(point2_.x, point2_.y);
			path2_.lineTo(point3_.x, point3_.y);
			path2_.lineTo(point1_.x, point1_.y);
			path2_.close();
			canvas.drawPath(path2_, mPaint);

			break;
		case 5:
			// ROMBO 2

			mPaint.setColor(colori[this.colore2]);

			Point point_1 = new Point();
			Point point_2 = new Point();
			Point point_3 = new Point();
			Point point_4 = new Point();

			point_1.set(margine + lato / 2 + spazzioSinistra, margineTop);
			point_2.set(margine + lato + spazzioSinistra, margineTop + lato / 2);
			point_3.set(margine + lato / 2 + spazzioSinistra, margineTop + lato);
			point_4.set(margine + spazzioSinistra, margineTop + lato / 2);

			Path path_1 = new Path();
			path_1.setFillType(Path.FillType.EVEN_ODD);
			path_1.moveTo(point_1.x, point_1.y);
			path_1.lineTo(point_2.x, point_2.y);
			path_1.lineTo(point_3.x, point_3.y);
			path_1.lineTo(point_4.x, point_4.y);
			path_1.lineTo(point_1.x, point_1.y);
			path_1.close();
			canvas.drawPath(path_1, mPaint);

			mPaint.setColor(sfondo);

			Point point_1_ = new Point();
			Point point_2_ = new Point();
			Point point_3_ = new Point();
			Point point_4_ = new Point();

			point_1_.set(margine + lato / 2 + spazzioSinistra, margineTop
					+ bordo);
			point_2_.set(margine + lato - bordo + spazzioSinistra, margineTop
					+ lato / 2);
			point_3_.set(margine + lato / 2 + spazzioSinistra, margineTop
					+ lato - bordo);
			point_4_.set(margine + bordo + spazzioSinistra, margineTop + lato
					/ 2);

			Path path_1_ = new Path();
			path_1_.setFillType(Path.FillType.EVEN_ODD);
			path_1_.moveTo(point_1_.x, point_1_.y);
			path_1_.lineTo(point_2_.x, point_2_.y);
			path_1_.lineTo(point_3_.x, point_3_.y);
			path_1_.lineTo(point_4_.x, point_4_.y);
			path_1_.lineTo(point_1_.x, point_1_.y);
			path_1_.close();
			canvas.drawPath(path_1_, mPaint);

			break;
		}
	}

	/**
	 * Sets the shape code (1 to 5) and colour index (0 to 7) for the left and right cells and
	 * requests a redraw; nothing is painted until the framework calls onDraw.
	 */
	public void drawFigures(int figura1, int colore1, int figura2, int colore2) {
		this.forma1 = figura1;
		this.forma2 = figura2;

		this.colore1 = colore1;
		this.colore2 = colore2;

		// invalidate must run on the UI thread; from another thread the redraw has to be requested
		// with postInvalidate.
		this.invalidate();
	}
}
