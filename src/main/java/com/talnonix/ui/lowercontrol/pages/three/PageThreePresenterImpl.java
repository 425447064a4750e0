/*
 * Translates page-three events into Mediator calls and fills the page from a Movie. Edits become
 * updateField with a VisualField constant, and filter clicks become searchByField with a
 * SearchFields constant; in both cases the content string is passed on unchanged. The constructor
 * registers this object with the view, which makes the view attach its listeners.
 */
package com.talnonix.ui.lowercontrol.pages.three;

import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Movie;
import com.talnonix.presenter.interfaces.Mediator;

public class PageThreePresenterImpl implements PageThreePresenter {

  private PageThreeView view;
  /**
   * Receives every field update and search from this page.
   */
  private Mediator mainPresenter;

  public PageThreePresenterImpl( PageThreeView view, Mediator mainPresenter ) {
    this.view = view;
    // mainPresenter is assigned after this call, so it is still null while the view attaches its
    // listeners; the listeners only read it when an event fires.
    view.setPresenter( this );
    this.mainPresenter = mainPresenter;
  }

  @Override
  public void onBoxModify( String content ) {
    mainPresenter.updateField( VisualField.BOX, content );
  }

  @Override
  public void onPackModify( String content ) {
    mainPresenter.updateField( VisualField.PACK, content );
  }

  @Override
  public void onPurchasedOnModify( String content ) {
    mainPresenter.updateField( VisualField.PURCHASEDON, content );
  }

  @Override
  public void onPurchasedFromModify( String content ) {
    mainPresenter.updateField( VisualField.PURCHASEDFROM, content );
  }

  @Override
  public void onPriceModify( String content ) {
    mainPresenter.updateField( VisualField.PRICE, content );
  }

  @Override
  public void onPurchaseDateModify( String content ) {
    mainPresenter.updateField( VisualField.PURCHASEDATE, content );
  }

  @Override
  public void onRegionsModify( String content ) {
    mainPresenter.updateField( VisualField.REGION, content );
  }

  @Override
  public void onDisksModify( String content ) {
    mainPresenter.updateField( VisualField.DISKS, content );
  }

  @Override
  public void onNotesModify( String content ) {
    mainPresenter.updateField( VisualField.NOTES, content );
  }

  @Override
  public void updateView( Movie movie ) {
    // Enabling comes first, so the page is usable once loaded; disableView reverses it.
    view.setEnabled( true );
    view.setBox( movie.getBox() );
    view.setPack( movie.getPack() );
    view.setPurchasedOn( movie.getPurchasedOn() );
    view.setPurchasedFrom( movie.getPurchasedFrom() );
    view.setPrice( movie.getPrice() );
    view.setPurchaseDate( movie.getPurchaseDate() );
    view.setRegion( movie.getRegion() );
    // A disk count of 0 shows as an empty field rather than "0", while 3 shows as "3".
    view.setDisks( movie.getDisks() == 0 ? "" : String.valueOf( movie.getDisks() ) );
    view.setNotes( movie.getNotes() );
  }

  @Override
  public void onBoxFilter( String content ) {
    mainPresenter.searchByField( SearchFields.BOX, content );
  }

  @Override
  public void onPackFilter( String content ) {
    mainPresenter.searchByField( SearchFields.PACK, content );
  }

  @Override
  public void onPurchasedOnFilter( String content ) {
    mainPresenter.searchByField( SearchFields.PURCHASED_ON, content );
  }

  @Override
  public void onPurchasedFromFilter( String content ) {
    mainPresenter.searchByField( SearchFields.PURCHASED_FROM, content );
  }

  @Override
  public void onPriceFilter( String content ) {
    mainPresenter.searchByField( SearchFields.PRICE, content );
  }

  @Override
  public void onRegionFilter( String content ) {
    mainPresenter.searchByField( SearchFields.REGION, content );
  }

  /**
   * Not part of PageThreePresenter, so callers need this concrete type to disable the page.
   */
  public void disableView() {
    view.setEnabled( false );
  }



}
