package com.talnonix.ui.uppercontrol;

/**
 * In this gui controller each field consists of label and text box,
 * most fields also of a button.
 * It has two functions. One is to display field.
 * Second is to start a search according each field.
 *
 */
public interface UpperView {


/* *****************************************
 * 		fields 
 *******************************************/

	public void setTitle(String str);

	public void setRating(String str);

	public void setLength(String str);

	public void setOriginalTitle(String str);

	public void setYear(String str);

	public void setDirector(String str);

	public void setGenre(String str);

	public void setCountry(String str);

	public void setProducer(String str);

	public void setWriter(String str);

	public void setMusic(String str);

	public void setPhotographer(String str);

	public void setPlot(String str);
	
	/**
	 * While disabled, no field or button can be used. UpperPresenterImpl enables the view when it
	 * shows a movie.
	 */
	void setEnabled(boolean enable);
	
	/**
	 * UpperViewImpl registers its listeners here, so each call adds them again.
	 */
	public void setPresenter(UpperPresenter presenter);

}
