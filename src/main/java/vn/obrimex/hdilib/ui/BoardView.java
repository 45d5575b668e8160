/*
 * Draws a square-cell grid on a ViewGroup and lets the user pick a cell by touch. Cells are kept
 * twice: in cells, indexed [col][row], and in cellList, in row-major order. setBoardSize rebuilds
 * both, and updateCell gives each cell pixel bounds from cellWidth, which onMeasure and onLayout
 * derive from the view width divided by cols. onDraw paints the grid lines and a translucent fill
 * over the selected cell. A touch down selects the cell under the finger and notifies the
 * BoardListener. Subclasses hook in through onSetupBoard, layoutItem and onResize, and can use the
 * shared paint helpers for fills and centered text.
 */
package vn.obrimex.hdilib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdilib.utils.LogUtils;

public class BoardView extends ViewGroup {
    /**
     * paint used for drawing
     */
    Paint _paint;

    /**
     * cols and rows, default is 13x13 cells
     */
    public int rows = 13;
    public int cols = 13;

    public int gridColor = Color.BLUE;
    float gridWidth = 1;
    /**
     * The 0x75 alpha keeps the grid visible through the selection fill.
     */
    public int selectColor = 0x75ffe940;

    /**
     * cell width, cell height
     */
    int cellWidth = 70;

    int drawMode = MODE_FIT_CELL;

    public static final int MODE_FIT_CELL = 0;
    public static final int MODE_FIT_WIDTH = 1;

    private Rect bounds = new Rect();

    public BoardCell[][] cells;
    public List<BoardCell> cellList = new ArrayList<>();

    public BoardView(@NonNull Context context) {
        super(context);
        init();
    }

    public BoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Rect getBounds() {
        return bounds;
    }


    public interface BoardListener {
        void onSelectCell(BoardCell cell);
    }

    private BoardListener _listener;

    public void setBoadListener(BoardListener listener) {
        this._listener = listener;
    }

    public Paint getPaint() {
        return _paint;
    }

    private void init() {
        _paint = new Paint();
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(2);
        // A ViewGroup skips onDraw unless it has a background or willNotDraw is cleared, so this
        // transparent background is what lets the grid be drawn.
        setBackgroundColor(Color.TRANSPARENT);
        _paint.setColor(Color.BLUE);
        // Runs from the constructor before the default board is built, so a subclass can change
        // rows and cols here, although its own field initializers have not run yet.
        onSetupBoard();
        setBoardSize(rows, cols);
    }

    boolean _showGrid = true;

    public void showGrid(boolean yes) {
        _showGrid = yes;
        postInvalidate();
    }

    protected void onSetupBoard() {
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (_showGrid) {
            drawGrid(canvas);
        }

        if (_selectedCell != null) {
            _paint.setColor(selectColor);
            _paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(_selectedCell.bounds, _paint);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            LogUtils.error("layout change....");
            bounds.right = this.getWidth();
            bounds.bottom = this.getHeight();
            // Recomputed from the final width, since layout may assign a size other than the one
            // measured.
            cellWidth = this.getWidth() / cols;
            // Cell bounds are updated before layoutItem and onResize so those hooks see the new
            // geometry, and updateCell also replaces the bounds set just above.
            updateCell();
            layoutItem();
            onResize();
            postInvalidate();
        }
    }

    public void layoutItem() { }
    public void onResize() { }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division drops the remainder: a width of 1000 with 13 cols gives 76-pixel cells
        // and a 988 by 988 view for 13 rows. cols must be positive.
        cellWidth = MeasureSpec.getSize(widthMeasureSpec) / cols;
        LogUtils.error("width:"+MeasureSpec.getSize(widthMeasureSpec) +",cell W:"+cellWidth);

        LogUtils.error(" onMeasure w:" + MeasureSpec.toString(widthMeasureSpec));
        LogUtils.error(" onMeasure h:" + MeasureSpec.toString(heightMeasureSpec));

        int desiredWidth = getSuggestedMinimumWidth() + this.getPaddingLeft() + this.getPaddingRight();
        int desiredHeight = getSuggestedMinimumHeight() + this.getPaddingTop() + this.getPaddingBottom();
        // The height spec is ignored, and height always follows rows times cellWidth, which keeps
        // the cells square.
        setMeasuredDimension(cellWidth * cols, cellWidth * rows);
    }

    /**
     * Resolves a size from a spec: EXACTLY takes the spec size, AT_MOST the smaller of desired and
     * spec size, and UNSPECIFIED the desired size.
     */
    private int measureDimension(int desireSize, int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = desireSize;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(desireSize, specSize);
            }
        }
        return result;
    }

    public void setBoardSize(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        cellList.clear();
        int i = 0;
        // The array is indexed [col][row], the reverse of the loop order, and index counts
        // row-major: with 13 cols, row 2 col 3 gets index 29.
        this.cells = new BoardCell[this.cols][this.rows];
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.cols; col++) {
                BoardCell cell = new BoardCell();
                cell.index = i;
                cell.indexX = col;
                cell.indexY = row;
                this.cells[col][row] = cell;
                this.cellList.add(this.cells[col][row]);
                i++;
            }
        }
        updateCell();
    }

    private void validSize() {
        int width = cellWidth * cols;
        int height = cellWidth * rows;
    }

    private void updateCell() {
        // Origins start at 1 and neighbouring cells share edges: with cellWidth 70 the first cell
        // spans 1..71 and the second 71..141 horizontally. Rect.contains excludes the right and
        // bottom edges, so x 71 selects the second cell and x 0 selects none.
        int X = 1;
        int Y = 1;
        for (int row = 0; row < rows; row++) {
            X = 1;
            for (int col = 0; col < cols; col++) {

                BoardCell cell = cells[col][row];
                // X and Y hold the cell's right and bottom edges, not its origin.
                cell.Y = cellWidth + Y;
                cell.X = cellWidth + X;
                // setBounds takes top before left, so Y is passed first.
                cell.setBounds(Y, X, X + cellWidth, cellWidth + Y);
                X += cellWidth;
            }

            Y += cellWidth;
        }
        // The outline drawn by drawGrid uses these as its right and bottom sides, for example 909
        // for 13 cells of 70.
        bounds.right = cols * cellWidth - 1;
        bounds.bottom = rows * cellWidth - 1;
    }

    public void drawGrid(Canvas canvas) {
        _paint.setColor(gridColor);
        _paint.setStrokeWidth(gridWidth);
        _paint.setStyle(Paint.Style.STROKE);

        // Each row contributes the line along its top edge and each column the line along its left
        // edge, and the bounds rect adds the bottom and right sides. This needs at least one row
        // and one column.
        BoardCell start, end;
        // draw horizontal lines
        for (int row = 0; row < rows; row++) {
            start = cells[0][row];
            end = cells[cols - 1][row];
            canvas.drawLine(start.bounds.left, start.bounds.top, end.bounds.right, end.bounds.top, _paint);
        }
        // draw vertical lines
        for (int col = 0; col < cols; col++) {
            start = cells[col][0];
            end = cells[col][rows - 1];
            canvas.drawLine(start.bounds.left, start.bounds.top, end.bounds.left, end.bounds.bottom, _paint);
        }
        canvas.drawRect(bounds, _paint);
    }

    public void drawGrid(Canvas canvas, int gColor) {
        gridColor = gColor;
        drawGrid(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkCell((int) event.getX(), (int) event.getY());

                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // touch up
                invalidate();
                break;
        }
        // Returning true for every action keeps the move and up events coming to this view after a
        // down.
        return true;
    }

    private void checkCell(int x, int y) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                BoardCell cell = cells[col][row];
                if (cell.bounds.contains(x, y)) {
                    // Blocked cells (negative state) are skipped, so touching one leaves the
                    // selection unchanged.
                    if (cell.state < 0) {
                        continue;
                    }
                    setSelectedCell(cell);
                    // This break leaves only the column loop, but cell bounds do not overlap, so
                    // no other cell can match.
                    break;
                }
            }
        }
        // The listener fires whenever any cell is selected, so a touch outside the grid or on a
        // blocked cell re-reports the earlier selection.
        if (_selectedCell != null) {
            if (this._listener != null) {
                this._listener.onSelectCell(_selectedCell);
            }
        }
    }

    private BoardCell _selectedCell;

    public BoardCell getSelectedCell() {
        return _selectedCell;
    }

    /**
     * Only marks and stores the cell: it neither redraws nor notifies the listener, and c must not
     * be null.
     */
    public void setSelectedCell(BoardCell c) {
        if (this._selectedCell != null) {
            this._selectedCell.isSelected = false;
        }
        c.isSelected = true;
        this._selectedCell = c;
        LogUtils.error("current cell:[" + this._selectedCell.indexY + "," + this._selectedCell.indexX + "]-" + this._selectedCell.index);
    }

    public BoardCell getCellByIndex(int index) {

        // Reverses the row-major index: 29 with 13 cols gives row 2 and col 3. An index outside
        // 0..rows*cols-1 throws.
        int row = index / cols;
        int col = index % cols;

        return cells[col][row];
    }

    /**
     * An inner class, so each cell is tied to a BoardView instance, and a state below zero makes
     * the cell unselectable by touch.
     */
    public class BoardCell {
        public int indexX;
        public int indexY;
        public int index;
        public int state = 0; // 0: empty,-1: blocked

        boolean isSelected = false;

        public Rect bounds = new Rect();

        int X;
        int Y;

        public BoardCell() {
        }

        public void setBounds(int top, int left, int right, int bottom) {
            bounds.top = top;
            bounds.left = left;
            bounds.right = right;
            bounds.bottom = bottom;
        }

        /**
         * Returns a new RectF copy, so changing it does not move the cell.
         */
        public RectF getBounds() {
            RectF b = new RectF();
            b.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
            return b;
        }


        @Override
        public String toString() {
            return indexX + "," + indexY;
        }
    }

    private void drawCell(Canvas canvas, BoardCell cell) {
        // draw rect
        canvas.drawRect(cell.bounds, _paint);
    }

    /**
     * draw a filled rect
     *
     * @param canvas
     * @param bounds
     */
    public void drawFillRect(Canvas canvas, Rect bounds, int color) {
        // These helpers change the shared paint's style and color, while drawGrid and onDraw reset
        // only the settings they use and leave text size and typeface as they are.
        _paint.setStyle(Paint.Style.FILL);
        _paint.setColor(color);
        canvas.drawRect(bounds, _paint);
    }


    public void drawFillRect(Canvas canvas, RectF bounds, int color) {
        _paint.setStyle(Paint.Style.FILL);
        _paint.setColor(color);
        canvas.drawRect(bounds, _paint);
    }


    public void drawTextCenter(Canvas canvas, String text, Rect bound, int color, float textSize) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // draw text
        Rect tBound = new Rect();
        // STROKE style outlines the glyphs with the paint's current stroke width, while the RectF
        // overload fills them.
        _paint.setStyle(Paint.Style.STROKE);

        _paint.setColor(color);
        _paint.setTextSize(textSize);
        _paint.getTextBounds(text, 0, text.length(), tBound);
        // Centers the measured text bounds: a centre of (100,100) and text of 40 by 20 gives x 80
        // and a baseline at 110.
        canvas.drawText(text,
                (bound.centerX()) - tBound.width() / 2,
                (bound.centerY()) + tBound.height() / 2,
                _paint);
    }

    public void drawTextCenter(Canvas canvas, String text, RectF bound, int color, float textSize) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // draw text
        Rect tBound = new Rect();
        _paint.setStyle(Paint.Style.FILL);
        _paint.setColor(color);
        _paint.setTextSize(textSize);
        _paint.getTextBounds(text, 0, text.length(), tBound);
        canvas.drawText(text,
                (bound.centerX()) - tBound.width() / 2,
                (bound.centerY()) + tBound.height() / 2,
                _paint);
    }

    public void drawTextCenter(Canvas canvas, String text, Rect bound, int color, float textSize, Typeface font) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // draw text
        Rect tBound = new Rect();
        _paint.setStyle(Paint.Style.STROKE);

        _paint.setColor(color);
        if (font != null) {
            // The typeface stays on the shared paint for later text drawing.
            _paint.setTypeface(font);
        }
        _paint.setTextSize(textSize);
        _paint.getTextBounds(text, 0, text.length(), tBound);
        canvas.drawText(text,
                (bound.centerX()) - tBound.width() / 2,
                (bound.centerY()) + tBound.height() / 2,
                _paint);
    }
}
