/*
 * Declares what a cast panel offers its presenter: enabling, title, input, label provider,
 * selection, refresh, and dialogs that hand back their results through consumers.
 */
package com.talnonix.view.interfaces;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.presenter.interfaces.CastPresenter;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

public interface CastView {

   void setEnabled(boolean enabled);
   void setLabelProvider(VisualLabelProvider labelProvider);
   void setTitle(String name);
   void setInput(Object object);
   void setPresenter(CastPresenter castPresenter);
   List getSelection() ;
   /**
    * The edited cast list is delivered to the consumer.
    */
   void openEditCastDialog(Movie movie, Consumer<List<Cast>> castConsumer);
   void openAddPhotoFromFileDialog(Consumer<Path> pathConsumer);
   void refresh();

}
