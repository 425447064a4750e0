/*
 * Tests FormDatas, a chained helper that builds an SWT FormData for a control, using real labels
 * on a shell. Before each test, setUp makes a fresh parent shell and two labels, so each test
 * starts from a control with no layout data yet. attach must install its FormData as the control's
 * layout data. withWidth and withHeight must write the given sizes straight into that FormData.
 * Two helpers check an attachment either against another control or against a percentage of the
 * parent.
 */
package com.talnonix.view.formDataTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class FormDatasTest {

    private static final int NUMERATOR = 10;
    private static final int MARGIN = 20;
    private static final int WIDTH = 300;
    private static final int HEIGHT = 200;

    /**
     * JUnit applies this rule around every test, and setUp asks it for the shell, so a display
     * exists before any widget is made.
     */
    @Rule
    public DisplayHelper displayHelper = new DisplayHelper();

    private Composite parent;

    private Control control;

    private Control otherControl;

    @Test
    public void testAttach() {
        FormDatas utility = FormDatas.attach(control);

        FormData formData = utility.getFormData();
        // Checks identity, not equality: the helper must hand out the very object the control
        // holds, so later chained calls change the live layout.
        assertSame(control.getLayoutData(), formData);
    }

    @Test
    public void testAtLeft() {
    }

    @Test
    public void testAtLeftWithMargin() {
    }

    @Test
    public void testAtRight() {
    }

    @Test
    public void testAtRightWithMargin() {
    }

    @Test
    public void testAtTop() {
    }

    @Test
    public void testAtTopWithMargin() {
    }

    @Test
    public void testAtBottom() {
    }

    @Test
    public void testAtBottomWithMargin() {
    }

    @Test
    public void testAtLeftTo() {
    }

    @Test
    public void testAtLeftToWithMargin() {
    }

    @Test
    public void testAtLeftToWithAligment() {
    }

    @Test
    public void testAtRightTo() {
    }

    @Test
    public void testAtRightToWithMargin() {
    }

    @Test
    public void testAtRightToWithAligment() {
    }

    @Test
    public void testAtTopTo() {
    }

    @Test
    public void testAtTopToWithMargin() {
    }

    @Test
    public void testAtTopToWithAligment() {
    }

    @Test
    public void testAtBottomTo() {
    }

    @Test
    public void testAtBottomToWithMargin() {
    }

    @Test
    public void testAtBottomToWithAligment() {
    }

    @Test
    public void testFromLeft() {
    }

    @Test
    public void testFromLeftWithMargin() {
    }

    @Test
    public void testFromRight() {
    }

    @Test
    public void testFromRightWithMargin() {
    }

    @Test
    public void testFromTop() {
    }

    @Test
    public void testFromTopWithMargin() {
    }

    @Test
    public void testFromBottom() {
    }

    @Test
    public void testFromBottomWithMargin() {
    }

    @Test
    public void testWithWidth() {
        FormDatas formData = FormDatas.attach(control).withWidth(WIDTH);
        // With WIDTH at 300, the FormData width must read exactly 300, with no scaling or margin
        // added.
        assertEquals(WIDTH, formData.getFormData().width);
    }

    @Test
    public void testWithHeight() {
        FormDatas formData = FormDatas.attach(control).withHeight(HEIGHT);
        assertEquals(HEIGHT, formData.getFormData().height);
    }

    @Before
    public void setUp() {
        parent = displayHelper.createShell();
        control = new Label(parent, SWT.NONE);
        otherControl = new Label(parent, SWT.NONE);
    }

    /**
     * Checks an attachment to another control: it must point at that control with the given offset
     * and alignment, and its numerator must stay 0.
     */
    private static void verifyAttachmentValues(Control control, int offset, int alignment, FormAttachment attachment) {
        assertSame(control, attachment.control);
        assertEquals(offset, attachment.offset);
        assertEquals(alignment, attachment.alignment);
        assertEquals(0, attachment.numerator);
    }

    /**
     * Checks a percentage attachment to the parent, with no control set: numerator 10 over
     * denominator 100 puts the edge at ten percent of the parent, then shifts it by offset.
     */
    private static void verifyAttachmentValues(int numerator, int offset, FormAttachment attachment) {
        assertEquals(numerator, attachment.numerator);
        assertEquals(offset, attachment.offset);
        assertEquals(100, attachment.denominator);
        assertNull(attachment.control);
    }

}
