/*
 * Builds a two-column SWT form for one page of movie details and relays what the user does on it
 * to a PageOnePresenter. The constructor creates every control in grid order, disables the page
 * and then sets the localized titles. Nothing reaches the presenter until setPresenter attaches
 * the listeners. Each listener reads its control's current content when the event fires and passes
 * it to the matching presenter callback, while the public setters let the presenter push values
 * back into the same controls. Each setPresenter call registers a further full set of listeners.
 */
package com.talnonix.ui.lowercontrol.pages.one;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.customcontrols.VisualLabelTextButton;
import com.talnonix.view.customcontrols.VisualLabelTextButtons;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class PageOneViewImpl implements PageOneView {

  /**
   * Static final, so each title is looked up through I18Manager once, when the class is
   * initialized, and every instance shares the same strings.
   */
  public static final String PATH_TITLE = I18Manager.getString("field.path");
  public static final String TRAILER_TITLE = I18Manager.getString("field.trailer");
  public static final String BOXSET_TITLE = I18Manager.getString("field.boxset_collection");
  public static final String SIZE_TITLE = I18Manager.getString("field.size");
  public static final String MEDIA_TITLE = I18Manager.getString("field.media");
  public static final String LOCATION_TITLE = I18Manager.getString("field.location");
  public static final String LANGUAGE_TITLE = I18Manager.getString("field.language");
  public static final String SUBTITLE_TITLE = I18Manager.getString("field.subtitle");
  public static final String VIDEO_FORMAT_TITLE = I18Manager.getString("field.video_format");
  public static final String AUDIO_FORMAT_TITLE = I18Manager.getString("field.audio_format");
  public static final String RESOLUTION_TITLE = I18Manager.getString("field.resolution");
  public static final String COMMENTS_TITLE = I18Manager.getString("field.comments");
  /**
   * The images are likewise loaded once at class initialization and shared by all instances.
   */
  private static final Image FOLDER_IMG = ImageResources.getImageResource("folder24.png");
  private static final Image PLAY_IMG = ImageResources.getImageResource("videoPlay24.png");
  private static final Image TRAILER_IMG = ImageResources.getImageResource("trailerPlay24.png");
  /**
   * Kept as a file name, not an Image, because createComments hands this string to
   * VisualHeaderBigText.setImage.
   */
  private static final String COMMENTS_IMG = "comments.png";
  /**
   * Controls with two buttons. For path the first (folder) asks the presenter to search for a path
   * and the second (play) plays the content; for the other two-button fields the first chooses a
   * value and the second filters on the content.
   */
  private VisualLabelTextButtons path;
  /**
   * Single-button control whose button asks the presenter to play the trailer named by its
   * content.
   */
  private VisualLabelTextButton trailer;
  private VisualLabelTextButtons boxSetCollection;
  private VisualLabelTextButtons media;
  private VisualLabelTextButtons location;
  private VisualLabelTextButtons languages;
  private VisualLabelTextButtons subTitles;
  private VisualLabelTextButtons videoFormat;
  private VisualLabelTextButtons audioFormat;
  /**
   * Plain labelled text fields created with SWT.BORDER and no buttons; like comments, they only
   * report edits.
   */
  private VisualLabelText resolution;
  private VisualLabelText size;
  private VisualHeaderBigText comments;
  /**
   * Null until setPresenter runs; every listener dereferences it, and the listeners exist only
   * after that call.
   */
  private PageOnePresenter presenter;
  /**
   * Used only as the parent of mainContainer.
   */
  private Composite parent;
  private Composite mainContainer;

  /**
   * createView must run before setTexts, since setTexts dereferences the controls that createView
   * assigns.
   */
  public PageOneViewImpl( Composite parent ) {
    this.parent = parent;
    createView();
    setTexts();
  }

  /**
   * The grid places children in creation order, two per row. Path sits alone across both columns,
   * then come trailer|box set, media|location, languages|subtitles, video|audio format and
   * resolution|size, with comments across both columns. Reordering these calls moves the fields.
   * The page stays disabled until someone calls setEnabled(true).
   */
  private void createView() {
    createContainers();
    createPath();
    createTrailerCollection();
    createMediaLocation();
    createLanguagesSubtitles();
    createVideoAudioFormats();
    createResolutionSize();
    createComments();
    setEnabled( false );
  }

  private void createContainers() {
    mainContainer = CompositeFactory.newComposite( SWT.NONE ).create( parent );
    // Two columns, with a top margin of 2 and spacing of 2 both ways; the spans of 2 below assume
    // numColumns is 2.
    GridLayoutUtil.applyGridLayout( mainContainer ).marginTop( 2 ).spacing( 2, 2 ).numColumns( 2 );
    GridDataUtil.applyGridData( mainContainer ).withHorizontalFill();
  }

  private void createPath() {
    path = new VisualLabelTextButtons( mainContainer );
    path.setButtonImage( FOLDER_IMG );
    path.setSecondButtonImage( PLAY_IMG );
    // Spanning both columns puts path alone on the first row; without the span, trailer would
    // share that row.
    GridDataUtil.applyGridData( path ).withHorizontalFill().horizontalSpan( 2 );
  }

  private void createTrailerCollection() {
    trailer = new VisualLabelTextButton( mainContainer );
    trailer.setButtonImage( TRAILER_IMG );
    // No button images are set on boxSetCollection, unlike on path.
    boxSetCollection = new VisualLabelTextButtons( mainContainer );
    GridDataUtil.applyGridData( trailer ).withHorizontalFill();
    GridDataUtil.applyGridData( boxSetCollection ).withHorizontalFill();
  }

  private void createMediaLocation() {
    media = new VisualLabelTextButtons( mainContainer );
    location = new VisualLabelTextButtons( mainContainer );
    GridDataUtil.applyGridData( media ).withHorizontalFill();
    GridDataUtil.applyGridData( location ).withHorizontalFill();
  }

  private void createLanguagesSubtitles() {
    languages = new VisualLabelTextButtons( mainContainer );
    subTitles = new VisualLabelTextButtons( mainContainer );
    GridDataUtil.applyGridData( languages ).withHorizontalFill();
    GridDataUtil.applyGridData( subTitles ).withHorizontalFill();
  }

  private void createVideoAudioFormats() {
    videoFormat = new VisualLabelTextButtons( mainContainer );
    audioFormat = new VisualLabelTextButtons( mainContainer );
    GridDataUtil.applyGridData( videoFormat ).withHorizontalFill();
    GridDataUtil.applyGridData( audioFormat ).withHorizontalFill();
  }

  private void createResolutionSize() {
    resolution = new VisualLabelText( mainContainer, SWT.BORDER );
    size = new VisualLabelText( mainContainer, SWT.BORDER );
    GridDataUtil.applyGridData( resolution ).withHorizontalFill();
    GridDataUtil.applyGridData( size ).withHorizontalFill();
  }

  private void createComments() {
    comments = new VisualHeaderBigText( mainContainer );
    // The comments header uses the configured default font in bold.
    comments.setFont( ConfigHandler.getDefaultFont( SWT.BOLD ) );
    comments.setImage( COMMENTS_IMG );
    // Uses withFill, unlike the other controls' withHorizontalFill, and spans both columns as the
    // last row.
    GridDataUtil.applyGridData( comments ).withFill().horizontalSpan( 2 );
  }

  /**
   * Titles are applied only after all controls exist. The order of these calls does not affect the
   * layout, which creation order already fixed.
   */
  private void setTexts() {
    path.setTitle( PATH_TITLE );
    trailer.setTitle( TRAILER_TITLE );
    boxSetCollection.setTitle( BOXSET_TITLE );
    size.setTitle( SIZE_TITLE );
    media.setTitle( MEDIA_TITLE );
    location.setTitle( LOCATION_TITLE );
    languages.setTitle( LANGUAGE_TITLE );
    subTitles.setTitle( SUBTITLE_TITLE );
    videoFormat.setTitle( VIDEO_FORMAT_TITLE );
    audioFormat.setTitle( AUDIO_FORMAT_TITLE );
    resolution.setTitle( RESOLUTION_TITLE );
    comments.setTitle( COMMENTS_TITLE );
  }

  /**
   * The setters pass the text to the matching control unchanged; any formatting is done by the
   * caller.
   */
  @Override
  public void setPath( String content ) {
    path.setContent( content );
  }

  @Override
  public void setTrailer( String content ) {
    trailer.setContent( content );
  }

  @Override
  public void setBoxSetCollection( String content ) {
    boxSetCollection.setContent( content );
  }

  @Override
  public void setMedia( String content ) {
    media.setContent( content );
  }

  @Override
  public void setLocation( String content ) {
    location.setContent( content );
  }

  @Override
  public void setLanguages( String content ) {
    languages.setContent( content );
  }

  @Override
  public void setSubtitles( String content ) {
    subTitles.setContent( content );
  }

  @Override
  public void setVideoFormat( String content ) {
    videoFormat.setContent( content );
  }

  @Override
  public void setAudioFormat( String content ) {
    audioFormat.setContent( content );
  }

  @Override
  public void setResolution( String content ) {
    resolution.setContent( content );
  }

  @Override
  public void setSize( String content ) {
    size.setContent( content );
  }

  @Override
  public void setComments( String content ) {
    comments.setContent( content );
  }

  @Override
  public void setPresenter( PageOnePresenter pageOnePresenter ) {
    // The field is assigned before the listeners are registered, so it is set before any listener
    // can fire.
    presenter = pageOnePresenter;
    setListeners();
  }

  /**
   * There are three kinds of wiring. Every control's text edits go to an onXModify callback. On
   * the two-button fields, the second button goes to a filter callback and the first button to a
   * choose-value callback. The path and trailer buttons instead search, play the path or play the
   * trailer. Resolution, size and comments have no buttons and only report edits.
   */
  private void setListeners() {
    path.addModifyListener( e -> presenter.onPathModify( path.getContent() ) );
    trailer.addModifyListener( e -> presenter.onTrailerModify( trailer.getContent() ) );
    boxSetCollection
      .addModifyListener( e -> presenter.onBoxSetCollectionModify( boxSetCollection.getContent() ) );
    media.addModifyListener( e -> presenter.onMediaModify( media.getContent() ) );
    location.addModifyListener( e -> presenter.onLocationModify( location.getContent() ) );
    languages.addModifyListener( e -> presenter.onLanguagesModify( languages.getContent() ) );
    subTitles.addModifyListener( e -> presenter.onSubtitlesModify( subTitles.getContent() ) );
    videoFormat.addModifyListener( e -> presenter.onVideoFormatModify( videoFormat.getContent() ) );
    audioFormat.addModifyListener( e -> presenter.onAudioFormatModify( audioFormat.getContent() ) );
    resolution.addModifyListener( e -> presenter.onResolutionModify( resolution.getContent() ) );
    size.addModifyListener( e -> presenter.onSizeModify( size.getContent() ) );
    comments.addModifyListener( e -> presenter.onCommentsModify( comments.getContent() ) );
    boxSetCollection.addSecondButtonSelectionListener(
      e -> presenter.onBoxSetCollectionFilter( boxSetCollection.getContent() ) );
    media.addSecondButtonSelectionListener(e -> presenter.onMediaFilter( media.getContent() ) );
    location.addSecondButtonSelectionListener( e -> presenter.onLocationFilter( location.getContent() ) );
    languages.addSecondButtonSelectionListener( e -> presenter.onLanguagesFilter( languages.getContent() ) );
    subTitles.addSecondButtonSelectionListener( e -> presenter.onSubtitlesFilter( subTitles.getContent() ) );
    videoFormat.addSecondButtonSelectionListener( e -> presenter.onVideoFormatFilter( videoFormat.getContent() ) );
    audioFormat.addSecondButtonSelectionListener( e -> presenter.onAudioFormatFilter( audioFormat.getContent() ) );
    boxSetCollection.addButtonSelectionListener(
      e -> presenter.onBoxSetCollectionChooseValue( boxSetCollection.getContent() ) );
    media.addButtonSelectionListener( e -> presenter.onMediaChooseValue( media.getContent() ) );
    location.addButtonSelectionListener( e -> presenter.onlocationChooseValue( location.getContent() ) );
    languages.addButtonSelectionListener( e -> presenter.onLanguagesChooseValue( languages.getContent() ) );
    subTitles.addButtonSelectionListener( e -> presenter.onSubtitlesChooseValue( subTitles.getContent() ) );
    videoFormat.addButtonSelectionListener( e -> presenter.onVideoFormatChooseValue( videoFormat.getContent() ) );
    audioFormat.addButtonSelectionListener( e -> presenter.onAudioFormatChooseValue( audioFormat.getContent() ) );
    // The path search takes no argument, unlike every other callback here.
    path.addButtonSelectionListener( e -> presenter.onSearchPath() );
    path.addSecondButtonSelectionListener( e -> presenter.onPlayPath( path.getContent() ) );
    trailer.addButtonSelectionListener( e -> presenter.onPlayTrailer( trailer.getContent() ) );

  }

  @Override
  public void setEnabled( boolean enable ) {
    // Only this page's container, not the parent that the other pages share.
    mainContainer.setEnabled( enable );
  }

  /**
   * Hands out this page's own container, not the shared parent.
   */
  @Override
  public Composite getMainComposite() {
    return mainContainer;
  }

}
