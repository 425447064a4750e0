/*
 * Callbacks the page-three view and its owner call on the presenter. The onXModify methods receive
 * a field's new text, the onXFilter methods receive the text to search by after a button click,
 * and updateView loads a Movie into the view.
 */
package com.talnonix.ui.lowercontrol.pages.three;

import com.talnonix.Model.domain.Movie;

public interface PageThreePresenter {

  public void onBoxModify( String content );

  public void onPackModify( String content );

  public void onPurchasedOnModify( String content );

  public void onPurchasedFromModify( String content );

  public void onPriceModify( String content );

  public void onPurchaseDateModify( String content );

  public void onRegionsModify( String content );

  public void onDisksModify( String content );

  public void onNotesModify( String content );

  public void updateView( Movie movie );

  public void onBoxFilter( String content );

  public void onPackFilter( String content );

  public void onPurchasedOnFilter( String content );

  public void onPurchasedFromFilter( String content );

  public void onPriceFilter( String content );

  public void onRegionFilter( String content );



}
