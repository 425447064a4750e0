/*
 * Operations the page-three presenter uses on its view: one setter per displayed field taking
 * text, setPresenter to register the callback target, setEnabled to toggle the whole page, and
 * getMainComposite for its root container.
 */
package com.talnonix.ui.lowercontrol.pages.three;

import org.eclipse.swt.widgets.Composite;

public interface PageThreeView {

  public void setBox( String content );

  public void setPack( String content );

  public void setPurchasedOn( String content );

  public void setPurchasedFrom( String content );

  public void setPrice( String content );

  public void setPurchaseDate( String content );

  public void setRegion( String content );

  public void setDisks( String content );

  public void setNotes( String content );

  public void setPresenter( PageThreePresenter pageThreePresenter );

  public void setEnabled( boolean enable );

  public Composite getMainComposite();

}
