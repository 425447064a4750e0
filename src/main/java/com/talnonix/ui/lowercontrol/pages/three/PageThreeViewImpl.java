/*
 * Builds a two-column SWT form for a movie's purchase and packaging details and relays edits and
 * button clicks to a PageThreePresenter. The constructor creates the controls in grid order,
 * disables the page and sets the localized titles. setPresenter then attaches the listeners, each
 * of which reads its control's content when the event fires. Each button control here has a single
 * button, wired to a filter callback, while purchaseDate, disks and notes only report edits. The
 * presenter fills the controls back through the setters.
 */
package com.talnonix.ui.lowercontrol.pages.three;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.customcontrols.VisualLabelTextButton;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class PageThreeViewImpl implements PageThreeView {

  /**
   * Looked up once at class initialization because they are static final, and shared by every
   * instance.
   */
  public static final String BOX_TITLE = I18Manager.getString("field.box");
  public static final String PACK_TITLE = I18Manager.getString("field.pack");
  public static final String PURCHASED_ON_TITLE = I18Manager.getString("field.purchased_on");
  public static final String PURCHASED_FROM_TITLE = I18Manager.getString("field.purchased_from");
  public static final String PRICE_TITLE = I18Manager.getString("field.price");
  public static final String PURCHASE_DATE_TITLE = I18Manager.getString("field.purchase_date") ;
  public static final String REGION_TITLE = I18Manager.getString("field.region") ;
  public static final String DISKS_TITLE = I18Manager.getString("field.disks");
  public static final String NOTES_TITLE = I18Manager.getString("field.notes");
  /**
   * Loaded as an Image once and passed to notes in createNotes.
   */
  private static final Image NOTES_IMG = ImageResources.getImageResource("comments.png");
  /**
   * Labelled text controls with one button each; the button asks the presenter to filter on the
   * current content.
   */
  private VisualLabelTextButton box;
  private VisualLabelTextButton pack;
  private VisualLabelTextButton purchasedOn;
  private VisualLabelTextButton purchasedFrom;
  private VisualLabelTextButton price;
  /**
   * Bordered text fields without buttons, so they only report edits; disks also gets an integer
   * verify listener.
   */
  private VisualLabelText purchaseDate;
  private VisualLabelTextButton region;
  private VisualLabelText disks;
  private VisualHeaderBigText notes;
  /**
   * Null until setPresenter runs, and read by every listener when an event fires.
   */
  private PageThreePresenter presenter;
  private Composite parent;
  private Composite mainContainer;

  /**
   * setTexts dereferences the controls, so createView has to run first.
   */
  public PageThreeViewImpl( Composite parent ) {
    this.parent = parent;
    createView();
    setTexts();
  }

  /**
   * Grid position follows the order of these calls. Notes comes last and
   * spans both columns.
   */
  private void createView() {
    // Rows come out as box|pack, purchasedOn|purchasedFrom, price|purchaseDate and region|disks,
    // one pair per create method, before notes.
    createContainers();
    createBoxPack();
    createPurchasedOnFrom();
    createPricePurchaseDate();
    createRegionDisks();
    createNotes();
    setEnabled( false );
  }

  private void createContainers() {
    mainContainer = CompositeFactory.newComposite( SWT.NONE ).create( parent );
    // The pairing in createView and the span of 2 on notes rely on numColumns being 2.
    GridLayoutUtil.applyGridLayout( mainContainer ).marginTop( 2 ).spacing( 2, 2 ).numColumns( 2 );
    GridDataUtil.applyGridData( mainContainer ).withHorizontalFill();
  }

  private void createBoxPack() {
    box = new VisualLabelTextButton( mainContainer );
    pack = new VisualLabelTextButton( mainContainer );
    GridDataUtil.applyGridData( box ).withHorizontalFill();
    GridDataUtil.applyGridData( pack ).withHorizontalFill();
  }

  private void createPurchasedOnFrom() {
    purchasedOn = new VisualLabelTextButton( mainContainer );
    purchasedFrom = new VisualLabelTextButton( mainContainer );
    GridDataUtil.applyGridData( purchasedOn ).withHorizontalFill();
    GridDataUtil.applyGridData( purchasedFrom ).withHorizontalFill();
  }

  private void createPricePurchaseDate() {
    price = new VisualLabelTextButton( mainContainer );
    purchaseDate = new VisualLabelText( mainContainer, SWT.BORDER );
    GridDataUtil.applyGridData( price ).withHorizontalFill();
    GridDataUtil.applyGridData( purchaseDate ).withHorizontalFill();
  }

  private void createRegionDisks() {
    region = new VisualLabelTextButton( mainContainer );
    disks = new VisualLabelText( mainContainer, SWT.BORDER );
    // Added at creation, so the integer check is in place before any setDisks or listener call.
    // The presenter's updateView sends digits or an empty string: 3 becomes "3" and 0 becomes "".
    disks.addIntegerVerifyListener();
    GridDataUtil.applyGridData( region ).withHorizontalFill();
    GridDataUtil.applyGridData( disks ).withHorizontalFill();
  }

  private void createNotes() {
    notes = new VisualHeaderBigText( mainContainer );
    // The notes header uses the configured default font in bold.
    notes.setFont( ConfigHandler.getDefaultFont( SWT.BOLD ) );
    notes.setImage( NOTES_IMG );
    // Spans both columns in the last row, using withFill rather than withHorizontalFill.
    GridDataUtil.applyGridData( notes ).withFill().horizontalSpan( 2 );
  }

  /**
   * Only titles are set here; the layout is already fixed by creation order.
   */
  private void setTexts() {
    this.box.setTitle( BOX_TITLE );
    this.pack.setTitle( PACK_TITLE );
    this.purchasedOn.setTitle( PURCHASED_ON_TITLE );
    this.purchasedFrom.setTitle( PURCHASED_FROM_TITLE );
    this.price.setTitle( PRICE_TITLE );
    this.purchaseDate.setTitle( PURCHASE_DATE_TITLE );
    this.region.setTitle( REGION_TITLE );
    this.disks.setTitle( DISKS_TITLE );
    this.notes.setTitle( NOTES_TITLE );
  }
  @Override
  public void setBox( String content ) {
    this.box.setContent( content );
  }

  @Override
  public void setPack( String content ) {
    this.pack.setContent( content );
  }

  @Override
  public void setPurchasedOn( String content ) {
    this.purchasedOn.setContent( content );
  }

  @Override
  public void setPurchasedFrom( String content ) {
    this.purchasedFrom.setContent( content );
  }

  @Override
  public void setPrice( String content ) {
    this.price.setContent( content );
  }

  @Override
  public void setPurchaseDate( String content ) {
    this.purchaseDate.setContent( content );
  }

  @Override
  public void setRegion( String content ) {
    this.region.setContent( content );
  }

  @Override
  public void setDisks( String content ) {
    // The text arrives already formatted, and the presenter sends an empty string for a count of
    // 0.
    this.disks.setContent( content );
  }

  @Override
  public void setNotes( String content ) {
    this.notes.setContent( content );
    
  }

  @Override
  public void setPresenter( PageThreePresenter pageThreePresenter ) {
    // The field is assigned before setListeners, so every listener's presenter reference is set.
    // Each call adds another full set of listeners.
    this.presenter = pageThreePresenter;
    setListeners();
  }

  /**
   * Every control reports edits through an onXModify callback. The six button controls also send
   * their content to the matching onXFilter callback when the button is pressed. Region edits go
   * to onRegionsModify, and its filter goes to onRegionFilter.
   */
  private void setListeners() {
    box.addModifyListener( e -> presenter.onBoxModify( box.getContent() ) );
    pack.addModifyListener( e -> presenter.onPackModify( pack.getContent() ) );
    purchasedOn.addModifyListener( e -> presenter.onPurchasedOnModify( purchasedOn.getContent() ) );
    purchasedFrom
      .addModifyListener( e -> presenter.onPurchasedFromModify( purchasedFrom.getContent() ) );
    price.addModifyListener( e -> presenter.onPriceModify( price.getContent() ) );
    purchaseDate
      .addModifyListener( e -> presenter.onPurchaseDateModify( purchaseDate.getContent() ) );
    region.addModifyListener( e -> presenter.onRegionsModify( region.getContent() ) );
    disks.addModifyListener( e -> presenter.onDisksModify( disks.getContent() ) );
    notes.addModifyListener( e -> presenter.onNotesModify( notes.getContent() ) );
    box.addButtonSelectionListener( e -> presenter.onBoxFilter( box.getContent() ) );
    pack.addButtonSelectionListener( e -> presenter.onPackFilter( pack.getContent() ) );
    purchasedOn
      .addButtonSelectionListener( e -> presenter.onPurchasedOnFilter( purchasedOn.getContent() ) );
    purchasedFrom.addButtonSelectionListener(
      e -> presenter.onPurchasedFromFilter( purchasedFrom.getContent() ) );
    price.addButtonSelectionListener( e -> presenter.onPriceFilter( price.getContent() ) );
    region.addButtonSelectionListener( e -> presenter.onRegionFilter( region.getContent() ) );
  }

  @Override
  public void setEnabled( boolean enable ) {
    // This acts on this page's container, so every control inside it is enabled or disabled
    // together, and not the parent that the other pages share.
    mainContainer.setEnabled( enable );

  }

  /**
   * Returns this page's container, created in createContainers, not the shared parent.
   */
  @Override
  public Composite getMainComposite() {
    return mainContainer;
  }
}
