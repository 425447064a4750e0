/*
 * Header whose content area holds a JFace table viewer fed from an array or collection input, with
 * a single column stretched to the full width. Callers set a label provider and an input, then use
 * the forwarding methods for refresh, selection and per-element updates. The content composite's
 * grid layout is replaced by a TableColumnLayout, which sizes the column from its weight whenever
 * the area resizes.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.view.layouts.GridDataUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class VisualHeaderTable extends VisualHeaderComposite {
	
	private TableViewer tableViewer;


	public VisualHeaderTable(Composite parent) {
		// The defaults allow multiple selection, full-row highlighting and lazy row creation
		// through the virtual style.
		this(parent,  
				SWT.MULTI | 
				SWT.V_SCROLL | 
				SWT.RESIZE | 
				SWT.FULL_SELECTION | 
				SWT.VIRTUAL);
	}
	
	public VisualHeaderTable(Composite parent, int style) {
		super(parent);
		createTable(style);
	}
		
	private void createTable(int style) {
		tableViewer = new TableViewer(getComposite(), style);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		// Hash lookup speeds up finding an element's row for update and selection. It relies on
		// elements having consistent equals and hashCode.
		tableViewer.setUseHashlookup(true);
		
		//layout da la tabla
		TableColumn column = new TableColumn(tableViewer.getTable(), SWT.NONE);
		TableColumnLayout layout = new TableColumnLayout();
		// With a single column at weight 100, that column takes the whole table width.
		layout.setColumnData(column, new ColumnWeightData(100));
		// TableColumnLayout expects the table to be the composite's only child.
		getComposite().setLayout(layout);
		
		// Re-applies the same grid data the superclass set: a span of three columns, filling both
		// ways.
		GridDataUtil.applyGridData(getComposite()).horizontalSpan(3).withFill();
	}
	
	public void refresh() {
		tableViewer.refresh();
	}
	
	public IStructuredSelection getSelection() {
		// The cast holds because a TableViewer reports a structured selection.
		return (IStructuredSelection) tableViewer.getSelection();
	}
	
	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		tableViewer.setLabelProvider(labelProvider);
	}

	public void setInput(Object input) {
		tableViewer.setInput(input);
	}
	
	public <T> void setSelection(List<T> elements) {
		// The true flag scrolls the table so that the selected elements are visible.
		tableViewer.setSelection(new StructuredSelection(elements), true);
	}
	
	public void setSelectionIndex(int index) {
		// The index is a row position in the viewer's displayed order, after any sorting or
		// filtering.
		tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(index)), true);
	}
	
	public void setTableItemHeight(int height) {
		try {
			// Looks up setItemHeight on the platform Table class by reflection, because it is not
			// public API. If that class does not declare it, the trace is printed and the row
			// height stays unchanged.
			Method setItemHeightMethod = tableViewer.getTable().getClass().getDeclaredMethod("setItemHeight", int.class);
			setItemHeightMethod.setAccessible(true);
			setItemHeightMethod.invoke(tableViewer.getTable(), height);
		} catch (NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public void update(Object object){
		// Passing null properties makes the viewer refresh every label in that element's row.
		tableViewer.update(object, null);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		tableViewer.addSelectionChangedListener(listener);
	}
	
	public void addDoubleClickListener(IDoubleClickListener iDoubleClickListener) {
		tableViewer.addDoubleClickListener(iDoubleClickListener);
	}

	public Table getTable() {
		return tableViewer.getTable();
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	
	@Override
	public void setEnabled(boolean enabled) {
		// Enables or disables the whole content area, including the table, and leaves the header
		// toolbar untouched.
		getComposite().setEnabled(enabled);
	}
}
