/*
 * Shows a dialog listing the bundled fonts by display name and, when one is clicked, hands control
 * to FontPickerItemListener, which applies that font to the selected text item of the given
 * CollageView. Two lists are built side by side: display names for the adapter to show, and asset
 * paths that the listener loads by click position. Because one list position indexes both lists,
 * the two populate methods must keep the same length and order. The constructor does all setup,
 * and the list is then scrolled to the font last chosen for the selected item.
 */
package com.daltalin.photocollage.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.daltalin.photocollage.R;
import com.daltalin.photocollage.adapter.FontListAdapter;
import com.daltalin.photocollage.editor.CollageView;

import java.util.ArrayList;

public class FontPickerDialog extends Dialog {
	private ListView fontList;
	/**
	 * Display names shown in the list; entry i names the font whose asset path is entry i of
	 * fontFiles.
	 */
	private ArrayList fontNames;
	private FontListAdapter fontAdapter;
	/**
	 * Asset paths indexed by list position; package-private so FontPickerItemListener can read
	 * them, along with ownerActivity and collage.
	 */
	ArrayList fontFiles;
	Activity ownerActivity;
	CollageView collage;
	
	public FontPickerDialog(Context context, Activity ownerActivity, CollageView collage) {
		super(context);
		// The layout must be set before findViewById below, otherwise the ListView lookup finds
		// nothing.
		setContentView(R.layout.dialog_font);
		this.ownerActivity = ownerActivity;
		this.collage = collage;
		setTitle("Select Font");
		
		fontList = (ListView) findViewById(R.id.listView); 
		fontNames = new ArrayList();
		populateFontNames();
		// Both lists are filled before the adapter is built at the next step, so the adapter sees
		// them complete.
		fontFiles = new ArrayList();
		populateFontFiles();
		fontAdapter = new FontListAdapter(ownerActivity, fontNames, fontFiles);
		fontList.setAdapter(fontAdapter); 
		
		// Scroll to the font of the selected text item
		int size = collage.textItems.size();
		for (int i = 0;i < size;i++) {
			if (collage.textItems.get(i).getSelected()) {		
				// fontIndex holds the list position last chosen for this item, written by
				// FontPickerItemListener. Only the first selected item counts, and with none
				// selected the list stays at the top.
				fontList.setSelection(collage.textItems.get(i).fontIndex);
				break;
			}
		}
		
		// The listener keeps this dialog so it can reach fontFiles, the collage and dismiss().
		fontList.setOnItemClickListener(new FontPickerItemListener(this));
	}

	/**
	 * Adds 39 display names, one per entry in populateFontFiles and in the same order; inserting
	 * or removing one here without the matching path there shifts every later click onto the wrong
	 * file.
	 */
	private void populateFontNames() {
		fontNames.add("Adrastia");
		fontNames.add("Akadora");
		fontNames.add("Alberta Expanded");
		fontNames.add("Aller It");
		fontNames.add("Amperzand");
		fontNames.add("Andola Expanded");
		fontNames.add("Astrania");
		fontNames.add("Bernice");
		fontNames.add("Bored Fjord Expanded");
		fontNames.add("Brush 77");
		fontNames.add("Bucca Expanded");
		fontNames.add("Cantervale Semi Expanded");
		fontNames.add("Castahar Expanded");
		fontNames.add("Champagne Limousines");
		fontNames.add("Comic");
		fontNames.add("Curlee");
		fontNames.add("Dancing Script");
		fontNames.add("Dancing Script Ot");
		fontNames.add("Delicious Heavy");
		fontNames.add("Designtnt Fonts Petunia");
		fontNames.add("Droid Sans");
		fontNames.add("Elf Tale Expanded");
		fontNames.add("Franklin Gothic");
		fontNames.add("Gigawatt");
		fontNames.add("Gothric Semi Expanded");
		fontNames.add("Inkscapade");
		fontNames.add("Karaboo");
		fontNames.add("Keyboard 66");
		fontNames.add("Liberato Expanded");
		fontNames.add("Mazeltop Expanded");
		fontNames.add("Myriad Pro");
		fontNames.add("Oleoscript");
		fontNames.add("Orvelian Brush Semi Expanded");
		fontNames.add("Rundero Expanded");
		fontNames.add("Tall Kiddo");
		fontNames.add("Tindogit");
		fontNames.add("Wendelinhalbfettkursiv");
		fontNames.add("Western Heart");
		fontNames.add("Windsong");
	}

	/**
	 * Paths are relative to the app's assets and go to Typeface.createFromAsset, so each must
	 * match an asset file exactly, including case and extension (.ttf or .otf). Some paths carry a
	 * weight or style the display name leaves out, such as "Brush 77" mapping to
	 * brush_77_italic.ttf.
	 */
	private void populateFontFiles() {
		fontFiles.add("fonts/adrastia.ttf");
		fontFiles.add("fonts/akadora.ttf");
		fontFiles.add("fonts/alberta_expanded.ttf");
		fontFiles.add("fonts/aller_It.ttf");
		fontFiles.add("fonts/amperzand.ttf");
		fontFiles.add("fonts/andola_expanded.ttf");
		fontFiles.add("fonts/astrania.ttf");
		fontFiles.add("fonts/bernice.ttf");
		fontFiles.add("fonts/bored_fjord_expanded.ttf");
		fontFiles.add("fonts/brush_77_italic.ttf");
		fontFiles.add("fonts/bucca_expanded.ttf");
		fontFiles.add("fonts/cantervale_semi_expanded.ttf");
		fontFiles.add("fonts/castahar_expanded.ttf");
		fontFiles.add("fonts/champagne_limousines.ttf");
		fontFiles.add("fonts/comic.ttf");
		fontFiles.add("fonts/curlee.ttf");
		fontFiles.add("fonts/dancing_script.ttf");
		fontFiles.add("fonts/dancing_script_ot.otf");
		fontFiles.add("fonts/delicious_heavy.otf");
		fontFiles.add("fonts/designtnt_fonts_petunia.ttf");
		fontFiles.add("fonts/droid_sans_bold.ttf");
		fontFiles.add("fonts/elf_tale_expanded.ttf");
		fontFiles.add("fonts/franklin_gothic.otf");
		fontFiles.add("fonts/gigawatt.ttf");
		fontFiles.add("fonts/gothric_semi_expanded_italic.ttf");
		fontFiles.add("fonts/inkscapade.ttf");
		fontFiles.add("fonts/karaboo.ttf");
		fontFiles.add("fonts/keyboard_66.ttf");
		fontFiles.add("fonts/liberato_expanded.ttf");
		fontFiles.add("fonts/mazeltop_expanded.ttf");
		fontFiles.add("fonts/myriad_pro_bold.ttf");
		fontFiles.add("fonts/oleoscript_regular.ttf");
		fontFiles.add("fonts/orvelian_brush_semi_expanded_bold_italic.ttf");
		fontFiles.add("fonts/rundero_expanded_bold.ttf");
		fontFiles.add("fonts/tall_kiddo.ttf");
		fontFiles.add("fonts/tindogIt.ttf");
		fontFiles.add("fonts/wendelinhalbfettkursiv.ttf");
		fontFiles.add("fonts/western_heart.ttf");
		fontFiles.add("fonts/windsong.ttf");
	}
}
