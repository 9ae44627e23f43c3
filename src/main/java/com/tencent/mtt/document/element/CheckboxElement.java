/*
 * Holds a checkbox node's parsed attributes. process reads coded Attribute entries into the value,
 * checked, label and size fields, and copy makes a detached duplicate that shares its style queue,
 * paddings and child links with this node.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Checkbox
 * 
 */
public class CheckboxElement extends StyledElement
{

	/**
	 * Value of checkbox.
	 */
	public String value = null;

	/**
	 * Boolean flag of if the checkbox is checked.
	 */
	public boolean checked = false;

	/**
	 * Label of checkbox, resolved against the document label.
	 */
	public String label = null;

	/**
	 * Self width of element.
	 */
	public int width = -1;

	/**
	 * Self height of element.
	 */
	public int height = -1;
	
	/**
	 * Set only when process parses a width other than -1, so it tells an explicit width apart from
	 * the -1 default.
	 */
	public boolean hasWidth = false;

	/**
	 * Copies this node without its tree links and size values.
	 */
	public CheckboxElement copy()
	{
		CheckboxElement node = new CheckboxElement( getContext().getTree() );

		node.value = value;
		node.checked = checked;
		node.label = label;

		// These are plain reference assignments, so the copy and this node share one paddings
		// array, one commandQueue and the same child nodes; a change made through either node
		// shows in both.
		node.type = type;
		node.paddings = paddings;

		node.nestLevel = nestLevel;

		node.kind = kind;
		node.commandQueue = commandQueue;
		node.session = session;
		node.firstChild = firstChild;
		node.lastChild = lastChild;

		// Tree links are cleared so the copy starts with no parent or siblings of its own.
		node.parent = null;
		node.prevSibling = null;
		node.nextSibling = null;

		return node;
	}

	public CheckboxElement( 
		ParseContext context
		)
	{
		super( context );
	}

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
					case 103:
						this.value = value;
					break;

					case 131:
						// Checked becomes true for "selected" or "true" in any case, or for an
						// empty value; any other text, such as "false", clears it.
						if( value.equalsIgnoreCase( "selected" ) || value.equalsIgnoreCase( "true" )
							|| "".equalsIgnoreCase( value ) )
						{
							checked = true;
						}
						else
						{
							checked = false;
						}
					break;

					case 112:
						label = UrlUtils.resolve( session.getLabel(), value );
					break;

					case 176:
						width = NumberUtils.parseInt( value, -1 );
						if ( width != -1 )
						{
							hasWidth = true;
						}
					break;
					case 177:
						height = NumberUtils.parseInt( value, -1 );
					break;

				}
			}
		}
	}
}
