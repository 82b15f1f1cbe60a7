/*
 * Robolectric test of the info screen. It compares the title and the four subtitles as exact text
 * and checks the version line with its licence suffix. Tapping a link span must start a view
 * intent for that link's URL, which the shadow records instead of opening a browser.
 */
package org.mr.pipeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void showsTitleVersionWithLicenceAndFourSectionsWithWorkingLinks() {
		InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
		assertEquals("Single Pipe Flow", GraphActivityTest.text(info, R.id.info_title));

		TextView version = (TextView) info.findViewById(R.id.info_licence_version);
		// The version comes from the string resources and the licence text is a fixed suffix, so a
		// changed version string does not break this test.
		assertEquals(info.getString(R.string.version) + ", Licence: CC BY-NC-SA 3.0", version.getText().toString());
		URLSpan licence = ((Spanned) version.getText()).getSpans(0, version.length(), URLSpan.class)[0];
		// URLSpan.onClick starts an ACTION_VIEW intent carrying the span's URL.
		licence.onClick(version);
		Intent opened = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://creativecommons.org/licenses/by-nc-sa/3.0", opened.getDataString());

		assertEquals("What is the \"Single Pipe Flow\" App?", GraphActivityTest.text(info, R.id.info_subtitle1));
		assertEquals("Mathematical Background", GraphActivityTest.text(info, R.id.info_subtitle2));
		assertEquals("More Information", GraphActivityTest.text(info, R.id.info_subtitle3));
		assertEquals("Who are the authors?", GraphActivityTest.text(info, R.id.info_subtitle4));
		assertTrue(GraphActivityTest.text(info, R.id.info_text1).contains("in real time"));
		int[] texts = {R.id.info_text2, R.id.info_text3, R.id.info_text4};
		for (int id : texts) {
			TextView text = (TextView) info.findViewById(id);
			// Without LinkMovementMethod the spans in a TextView would not react to taps.
			assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
			URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
			// Each of these three texts must hold exactly two links; only the second one is tapped
			// and checked.
			assertEquals(2, links.length);
			links[1].onClick(text);
			assertEquals(links[1].getURL(), shadowOf(info).getNextStartedActivity().getDataString());
		}
	}
}
