package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Form process
 */
public class FormElement extends StyledElement
{

	/**
	 * Name of form, kept in lower case.
	 */
	public String name = null;

	/**
	 * Target of form.
	 */
	public String target = null;

	/**
	 * Action of form.
	 */
	public String action = null;

	/**
	 * Submit method of form.
	 */
	public String method = null;

	/**
	 * Initialize the form base on a document.
	 * 
	 * @param context ParseContext The document of this form belongs to.
	 */
	public FormElement( ParseContext context )
	{
		super( context );
	}

	
	/**
	 * Processing complex attributes of current form
	 * 
	 * @param property Attributes which will be processed.
	 */
	@Override
	protected void process( List property )
	{
		if( property != null )
		{
			for( int size = property.size(), i = 0; i < size; i++ )
			{
				short code = ((Attribute)property.get(i)).code;
				String value = ((Attribute)property.get(i)).value;

				switch( code )
				{
					// Codes are specific to each class: 91 is action here but the input type in
					// InputElement.
					case 148:
						method = value;
					break;
					case 92:
						// Only name is lower-cased; method, target and action keep their original
						// case. Assumes a non-null value.
						name = value.toLowerCase();
					break;
					case 103:
						target = value;
					break;
					case 91:
						action = value;
					break;
				}
			}
		}
	}
}
