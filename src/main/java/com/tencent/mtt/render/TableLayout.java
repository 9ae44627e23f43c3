/*
 * Lays out a table container with its own column-and-row algorithm when the manager's
 * suppress-dialog mode is on, and falls back to the inherited layout otherwise or on any
 * exception. layoutTable rejects nested tables, collects rows and cells, and resets all geometry.
 * It applies border, padding and spacing taken from the node's style fields, then places each cell
 * on a grid that honours row and column spans. It derives per-column minimum and preferred widths
 * from measured cells, picks column widths to fit the line, and lays out each cell at its column.
 * Finally it stacks rows, stretching cells to a common bottom, and adds the table as its own line.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.document.element.BlockElement;
import com.tencent.mtt.document.element.ParagraphElement;
import com.tencent.mtt.document.element.StyleTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Indent;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.style.CharStyle;

import java.util.ArrayList;
import java.util.Iterator;

public class TableLayout extends ContainerItem {
	public TableLayout(AutoFillManager man) {
		super(man, false);
	}
	
	/**
	 * Depth-first in document order, and does not descend into a type 26 or 15 cell. The grid
	 * assignment relies on this order keeping each row's cells consecutive. Returns null only for
	 * a null start.
	 */
	private ArrayList collectCells(ContainerItem el, ArrayList cells) {
		if (el == null)
			return null;
		if (cells == null)
			cells = new ArrayList();
		if (el.getType() == 26 || el.getType() == 15) {
			cells.add(el);
		} else {
			ContainerItem current = ((ContainerItem) el.firstChild);
			while (current != null) {
				collectCells(current, cells);
				current = ((ContainerItem) current.nextSibling);
			}
		}
		return cells;
	}
	
	/**
	 * Moves only the element itself, not its children. For type 2 elements the segments are moved
	 * instead of the element's own bounds.
	 */
	private void shiftPosition(LayoutElement el, int dy) {
		if (el == null)
			return;
		if (el.getType() != 2) {
			el.bounds.origin.y += dy;
		} else {
			Iterator i = ((SelectableText) el).segments.iterator();
			while (i.hasNext()) {
				((ItemSlot) i.next()).bounds.origin.y += dy;
			}
		}
	}
	
	/**
	 * Scans the whole subtree and reports any type 12 element other than root.
	 */
	private boolean hasNestedTable(ContainerItem root, LayoutElement el) {
		boolean found = (el.getType() == 12 && el != root);
		LayoutElement i = (LayoutElement) el.firstChild;
		while (i != null) {
			if (hasNestedTable(root, i)) {
				found = true;
				break;
			}
			i = (LayoutElement) i.nextSibling;
		}
		return found;
	}
	
	/**
	 * Collects type 14 elements without looking inside them; only the count of rows is used later.
	 */
	private ArrayList collectRows(ContainerItem el, ArrayList rows) {
		if (el == null)
			return null;
		if (rows == null)
			rows = new ArrayList();
		if (el.getType() == 14) {
			rows.add((BlankItem) el);
		} else {
			ContainerItem current = ((ContainerItem) el.firstChild);
			while (current != null) {
				collectRows(current, rows);
				current = ((ContainerItem) current.nextSibling);
			}
		}
		return rows;
	}
	
	/**
	 * Zeroes bounds and clears dirty across the whole subtree. Elements such as OptionGroup
	 * compute their size only while dirty is false, so every cell is laid out fresh.
	 */
	private void isItem(LayoutElement el) {
		if (el != null) {
			el.bounds.origin.x = el.bounds.origin.y = 0;
			el.bounds.size.width = el.bounds.size.height = 0;
			el.dirty = false;
		}
		LayoutElement i = (LayoutElement) el.firstChild;
		while (i != null) {
			isItem(i);
			i = (LayoutElement) i.nextSibling;
		}
	}
	
	@Override
	public void layout(TextMeasurer lnm, LineBox f) {
		// Any exception, including the nested-table one, falls back to the container's normal
		// layout.
		if (getManager().isSuppressDialog()) {
			try {
				layoutTable(lnm, f);
			} catch (Exception ex) {
				ex.printStackTrace();
				super.layout(lnm, f);
			}
		} else {
			super.layout(lnm, f);
		}
	}
	
	public void layoutTable(TextMeasurer lnm, LineBox f) throws Exception {
		if (hasNestedTable(this, this)) {
			throw new Exception("table nested!");
		}
		ArrayList rows = collectRows(this, (ArrayList) null);
		ArrayList cells = collectCells(this, (ArrayList) null);
		isItem(this);
		Indent[] tiles = tileImages;
		CharStyle[] attrs = tileAttrs;
		// A node that is not a StyleTag throws here, which also leads to the fallback.
		StyleTag tag = (StyleTag) node;
		// A positive textColor gives every cell a one-pixel border, scaled, on all four sides, and
		// the table's tile images and attributes. All cells share the same borders array.
		if (tag.textColor > 0) {
			short border_width = (short) (1.0f * scale);
			short[] borders = { border_width, border_width, border_width, border_width };
			for (int i = 0; i < cells.size(); i++) {
				ContainerItem cell = (ContainerItem) cells.get(i);
				cell.tileAttrs = attrs;
				cell.borderWidths = borders;
				cell.tileImages = tiles;
			}
		}
		// backColor serves as cell padding and fills only margins at or below zero, so a cell's
		// own positive margins stay.
		short padding = (short) tag.backColor;
		for (int i = 0; i < cells.size(); i++) {
			ContainerItem cell = (ContainerItem) cells.get(i);
			if (cell.margins == null)
				cell.margins = new short[4];
			for (int j = 0; j < 4; j++) {
				if (cell.margins[j] <= 0) {
					cell.margins[j] = padding;
				}
			}
		}
		// linkColor is the gap between columns and rows and at the table's edges.
		int spacing = tag.linkColor;
		// Despite its name, this counts cells; the arrays below are indexed per cell.
		int rows_count = cells.size();
		ContainerItem row_el = null;
		// one char per column, holding how many more rows that column stays occupied
		StringBuffer rows_info = new StringBuffer();
		int[] column = new int[rows_count];
		int[] row = new int[rows_count];
		int[] columns_spanned = new int[rows_count];
		int[] rows_spanned = new int[rows_count];
		int column_index_shift = 0;
		int index = 0;
		// Example: row 1 has A with rowspan 2 and B, row 2 has C. A takes column 0 with count 2, B
		// column 1 with count 1. At row 2 the counts drop to 1 and 0, so C skips column 0 and
		// lands in column 1.
		for (int i = 0; i < rows_count; i++) {
			ContainerItem cell = (ContainerItem) cells.get(i);
			// A change of parent starts a new row. The row index advances, every non-zero count
			// drops by one, and the column search restarts at 0.
			if (row_el == null) {
				row_el = (ContainerItem) cell.parent;
			} else if (row_el != (ContainerItem) cell.parent) {
				row_el = (ContainerItem) cell.parent;
				index++;
				for (int j = 0; j < rows_info.length(); j++) {
					char val = rows_info.charAt(j);
					if (val > 0) {
						val--;
						rows_info.setCharAt(j, val);
					}
				}
				column_index_shift = 0;
			}
			// Skips columns still occupied by a row span from above.
			while (column_index_shift < rows_info.length()) {
				if (rows_info.charAt(column_index_shift) > 0) {
					column_index_shift++;
				} else {
					break;
				}
			}
			int spanned_rows = 1;
			int spanned_columns = 1;
			// Spans come from rightIndent/leftIndent or indentEnd/indentStart; values below 1
			// become 1, and other node kinds span one cell.
			if (cell.node instanceof BlockElement) {
				BlockElement block = (BlockElement) cell.node;
				spanned_rows = Math.max(block.rightIndent, 1);
				spanned_columns = Math.max(block.leftIndent, 1);
			} else if (cell.node instanceof ParagraphElement) {
				ParagraphElement block = (ParagraphElement) cell.node;
				spanned_rows = Math.max(block.indentEnd, 1);
				spanned_columns = Math.max(block.indentStart, 1);
			}
			column[i] = column_index_shift;
			row[i] = index;
			columns_spanned[i] = spanned_columns;
			rows_spanned[i] = spanned_rows;
			// Grows the buffer to cover the cell's columns; each added slot is overwritten just
			// below with the row span.
			while (rows_info.length() < column_index_shift + spanned_columns) {
				rows_info.append(1);
			}
			for (int j = 0; j < spanned_columns; j++) {
				rows_info.setCharAt(column_index_shift, (char) spanned_rows);
				column_index_shift++;
			}
		}
		// The column count is the widest extent reached by any row, spans included.
		int columns_count = rows_info.length();
		int[] columns_preferred = new int[rows_count];
		int[] columns_minimal = new int[rows_count];
		// Example: maxWidth 480, no borders or margins, spacing 2 and 3 columns leave 480 - 2 * 4
		// = 472.
		int available_space = f.maxWidth
				- getBorderLeft() - getMarginLeft()
				- getMarginRight() - getBorderRight()
				- (spacing * (columns_count + 1));
		for (int i = 0; i < rows_count; i++) {
			ContainerItem cell = (ContainerItem) cells.get(i);
			cell.measure(lnm);
			// After measure, a cell's top is taken as its preferred width and its left as its
			// minimum width.
			columns_preferred[i] = cell.getTop();
			columns_minimal[i] = cell.getLeft();
			if (cell.frameAttr != null) {
				// a percentage width that is set
				if (cell.frameAttr.getFlags() != -2147483503 &&
						cell.frameAttr.getKind() == 2) {
					// A percentage width raises both minimum and preferred: 50% of 472 is 236.
					int attr_width = cell.frameAttr.getValue() * available_space / 100;
					columns_preferred[i] = Math.max(columns_preferred[i], attr_width);
					columns_minimal[i] = Math.max(columns_minimal[i], attr_width);
				}
			}
		}
		int[] column_maximum_width = new int[columns_count];
		int[] column_minimum_width = new int[columns_count];
		boolean[] columns_spanned_flags = new boolean[columns_count];
		// Single-column cells set each column's minimum and preferred widths first, so spanning
		// cells below only add the shortfall.
		for (int i = 0; i < rows_count; i++) {
			if (columns_spanned[i] == 1) {
				int column_index = column[i];
				column_minimum_width[column_index] = Math.max(
						column_minimum_width[column_index],
						columns_minimal[i]);
				column_maximum_width[column_index] = Math.max(
						column_maximum_width[column_index],
						columns_preferred[i]);
			}
		}
		for (int i = 0; i < rows_count; i++) {
			if (columns_spanned[i] > 1) {
				int column_index = column[i];
				int spanned_columns = columns_spanned[i];
				int spanned_width_min = 0;
				int spanned_width_pref = 0;
				int spanned_total = 0;
				for (int j = 0; j < spanned_columns; j++) {
					spanned_width_min += column_minimum_width[column_index + j];
					spanned_width_pref += column_maximum_width[column_index + j];
					if (!columns_spanned_flags[column_index + j]) {
						spanned_total++;
					}
				}
				if (spanned_total == 0) {
					spanned_total = spanned_columns;
				}
				// The shortfall is split with rounding up. Example: a cell with minimum 100 over
				// columns with minimums 30 and 40 gets (100 - 70 + 1) / 2 = 15 more each, so 45
				// and 55. A negative shortfall is clamped to 0.
				int delta_width_min = (columns_minimal[i] - spanned_width_min + spanned_total - 1) / spanned_total;
				int delta_width_pref = (columns_preferred[i] - spanned_width_pref + spanned_total - 1) / spanned_total;
				if (delta_width_min < 0)
					delta_width_min = 0;
				if (delta_width_pref < 0)
					delta_width_pref = 0;
				for (int j = 0; j < spanned_columns; j++) {
					if (spanned_total != spanned_columns &&
							columns_spanned_flags[column_index + j])
						continue;
					column_minimum_width[column_index + j] += delta_width_min;
					column_maximum_width[column_index + j] += delta_width_pref;
				}
			}
		}
		int[] column_widths = new int[columns_count];
		int table_width = 0;
		int overall_preferred_width = 0;
		int overall_minimal_width = 0;
		for (int i = 0; i < columns_count; i++) {
			overall_minimal_width += column_minimum_width[i];
			overall_preferred_width += column_maximum_width[i];
		}
		// The preferred widths are used if they fit, the minimum widths if even those overflow,
		// and otherwise each column is interpolated. Example: totals of 200 minimum and 400
		// preferred with 300 available give a column with 50 to 150 a width of 50 + 100 * 100 /
		// 200 = 100. The divisor is positive in that branch because preferred exceeds available,
		// which is at least minimum.
		if (overall_preferred_width <= available_space) {
			System.arraycopy(column_maximum_width, 0, column_widths, 0, columns_count);
			table_width = overall_preferred_width;
		} else if (overall_minimal_width <= available_space) {
			int available_excess = available_space - overall_minimal_width;
			int intrisic_excess = overall_preferred_width - overall_minimal_width;
			for (int i = 0; i < columns_count; i++) {
				column_widths[i] = column_minimum_width[i] +
						(column_maximum_width[i] - column_minimum_width[i])
								* available_excess / intrisic_excess;
			}
			table_width = available_space;
		} else {
			System.arraycopy(column_minimum_width, 0, column_widths, 0, columns_count);
			table_width = overall_minimal_width;
		}
		int[] column_offsets = new int[columns_count+1];
		// Columns start after one spacing, and each later one starts at the previous start plus
		// its width plus spacing.
		column_offsets[0] = spacing;
		for (int i = 1; i < columns_count; i++) {
			column_offsets[i] = column_offsets[i-1] + column_widths[i-1] + spacing;
		}
		column_offsets[columns_count] = FontMeasurer.getScreenWidth() - getBorderRight() - getMarginRight();
		for (int i = 0; i < columns_count; i++) {
			// Each cell is laid out once, at its first column. Its width is the sum of its spanned
			// columns plus the inner gaps, clamped so it ends within the available space. The cell
			// gets a fresh line box at the table's cursor, and its bounds x and width are then
			// forced to the grid values.
			for (int j = 0; j < rows_count; j++) {
				if (column[j] == i) {
					ContainerItem cell = (ContainerItem) cells.get(j);
					int cell_width = 0;
					for (int k = 0; k < columns_spanned[j]; k++) {
						cell_width += column_widths[i + k];
					}
					cell_width += spacing * (columns_spanned[j] - 1);
					if (column_offsets[i] + cell_width > available_space + spacing * columns_count) {
						cell_width = available_space + spacing * columns_count - column_offsets[i];
					}
					LineBox subf = new LineBox(cell_width, 0);
					subf.cursor = new Bounds(f.cursor);
					subf.cursor.origin.x = column_offsets[i];
					cell.layout(lnm, subf);
					cell.bounds.origin.x = column_offsets[i];
					cell.bounds.size.width = cell_width;
				}
			}
		}
		int initial_offset = spacing;
		int current_offset = initial_offset;
		int rows_actual = rows.size();
		int cell_bottom = 0;
		boolean applied = false;
		int[] rows_final = new int[rows_count];
		// The last row index each cell occupies; a cell in row 0 with rowspan 2 ends at row 1.
		for (int i = 0; i < rows_count; i++) {
			rows_final[i] = row[i] + rows_spanned[i] - 1;
		}
		// For each row: cells starting in it move to the current offset. Cells ending in it
		// stretch to the lowest bottom among them, and their children shift by zOrder: 6 by the
		// full growth, 11 not at all, and otherwise by half. Growing from 40 to 60 shifts 20, 0 or
		// 10.
		for (int i = 0; i < rows_actual; i++) {
			for (int j = 0; j < rows_count; j++) {
				if (row[j] == i) {
					ContainerItem cell = (ContainerItem) cells.get(j);
					shiftPosition(cell, current_offset - cell.bounds.origin.y);
				}
			}
			cell_bottom = 0;
			for (int j = 0; j < rows_count; j++) {
				if (rows_final[j] == i) {
					cell_bottom = Math.max(cell_bottom, ((ContainerItem) cells.get(j)).bounds.getBottom());
					applied = true;
				}
			}
			for (int j = 0; j < rows_count; j++) {
				if (rows_final[j] == i) {
					ContainerItem cell = (ContainerItem) cells.get(j);
					int old_height = cell.bounds.size.height;
					int new_height = cell_bottom - cell.bounds.origin.y;
					cell.bounds.size.height = new_height;
					int delta_y = 0;
					switch (cell.zOrder) {
					case 6:
						delta_y = (new_height - old_height);
						break;
					case 11:
						delta_y = 0;
						break;
					default:
						delta_y = (new_height - old_height) / 2;
						break;
					}
					LayoutElement i_el = (LayoutElement) cell.firstChild;
					while (i_el != null) {
						shiftPosition(i_el, delta_y);
						i_el = (LayoutElement) i_el.nextSibling;
					}
				}
			}
			// The offset advances only when some cell ended in this row; otherwise the next row
			// starts at the same offset.
			if (applied) {
				current_offset = cell_bottom + spacing;
				applied = false;
			}
		}
		initial_offset = f.cursor.getX();
		int start_offset = f.cursor.getBottom();
		// Example: columns 300 wide in total, 3 columns and spacing 2, with no borders or margins,
		// give a table width of 300 + 4 * 2 = 308.
		table_width += getBorderLeft() + getMarginLeft()
				+ getMarginRight() + getBorderRight()
				+ (columns_count + 1) * spacing;
		current_offset += getBorderTop() + getMarginTop() +
				getMarginBottom() + getBorderBottom();
		bounds = new Bounds(initial_offset, start_offset,
				table_width,
				current_offset);
		// The table takes a line of its own: any partly filled line is closed first, and a new
		// line starts after it.
		if (!f.isEmpty())
			f.newLine();
		f.addItem(this.bounds, this.zOrder);
		f.newLine();
		this.dirty = true;
	}
	
	@Override
	public void update() {
		
	}

	@Override
	public byte getType() {
		return 12;
	}

	@Override
	public void release() {
		super.release();
	}
	
	public int spanIndex = 0;
}
