/*
 * Pairs each export template with a preview image and a way to create its template object.
 * getImage asks ImageResources for a JPEG under Exports named after the constant. getTemplate
 * constructs a new BaseTemplate subclass on every call, so callers never share one object. The
 * declaration order sets the order of values(), and any list built from values() follows it.
 */
package com.talnonix.Enums;

import com.talnonix.Resources.ImageResources;
import com.talnonix.templates.Allen;
import com.talnonix.templates.BaseTemplate;
import com.talnonix.templates.Cameron;
import com.talnonix.templates.Carpenter;
import com.talnonix.templates.Jackson;
import com.talnonix.templates.Kubrick;
import com.talnonix.templates.Lucas;
import com.talnonix.templates.Romero;
import com.talnonix.templates.Scott;
import com.talnonix.templates.Spielberg;
import com.talnonix.templates.Welles;

import org.eclipse.swt.graphics.Image;

public enum Templates
{
	LUCAS
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Lucas.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Lucas();
		}
	},
	CARPENTER
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Carpenter.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Carpenter();
		}
	},
	SPIELBERG
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Spielberg.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Spielberg();
		}
	},
	KUBRICK
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Kubrick.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Kubrick();
		}
	},
	CAMERON
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Cameron.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Cameron();
		}
	},
	SCOTT
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Scott.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Scott();
		}
	},
	ROMERO
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Romero.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Romero();
		}
	},
	JACKSON
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Jackson.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Jackson();
		}
	},
	WELLES
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Welles.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Welles();
		}
	},
	ALLEN
	{
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Exports/Allen.jpg");
		}

		@Override
		public BaseTemplate getTemplate()
		{
			return new Allen();
		}
	};

	/**
	 * Each constant names a file under Exports that matches its own name, such as
	 * Exports/Lucas.jpg for LUCAS.
	 */
	public abstract Image getImage();

	/**
	 * A new instance is returned on each call, so state set on one template object does not reach
	 * the next one.
	 */
	public abstract BaseTemplate getTemplate();
}
