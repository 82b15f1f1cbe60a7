/*
 * Fills the information screen: each TextView from the layout gets text built from HTML strings,
 * which Html.fromHtml turns into styled text so tags such as strong, br and anchors render. The
 * views that hold anchors also get LinkMovementMethod, without which the links would show but not
 * react to taps. Only the version comes from resources; every other text is written inline.
 */
package org.mr.pipeflow;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class InfoActivity extends Activity
{

  /**
   * The info layout must contain every id looked up below; a missing one gives null and the
   * following setText call throws.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.info);

    // get the fields and make all Html links clickable

    TextView ititle = (TextView) findViewById(R.id.info_title);
    // Has no markup, so the styled result reads like the plain string.
    ititle.setText(Html.fromHtml("Single Pipe Flow"));

    TextView ilv = (TextView) findViewById(R.id.info_licence_version);
    String link = "http://creativecommons.org/licenses/by-nc-sa/3.0";
    String licence = "CC BY-NC-SA 3.0";
    // The version is read from the string resources and joined with a linked licence name.
    String version = getString(R.string.version);
    ilv.setText(Html.fromHtml(version + ", Licence: <a href=" + "\"" + link + "\">"
        + licence + "</a>"));
    ilv.setMovementMethod(LinkMovementMethod.getInstance());

    TextView ist1 = (TextView) findViewById(R.id.info_subtitle1);
    // The &quot; entity is decoded by Html.fromHtml into plain quote marks.
    ist1.setText(Html.fromHtml("What is the &quot;Single Pipe Flow&quot; App?"));
    // The strong tag renders as bold; this view has no anchor, so it gets no movement method.
    TextView it1 = (TextView) findViewById(R.id.info_text1);
    it1.setText(Html
        .fromHtml("Single Pipe Flow is an Android-App written by Alex Meyer and Sam Keller in 2012. "
            + "The aim was to construct a simple, user friendly application which simulates the gas dynamics in an "
            + "exhaust pipe with constant cross section <strong>in real time</strong>."));

    TextView ist2 = (TextView) findViewById(R.id.info_subtitle2);
    ist2.setText(Html.fromHtml("Mathematical Background"));
    TextView it2 = (TextView) findViewById(R.id.info_text2);
    // Two anchors are embedded; the escaped quote characters form each href attribute.
    it2.setText(Html
        .fromHtml("The model which describes the dynamics and the numerical computation of the model "
            + "are based on the article <a href="
            + "\""
            + "http://www.sciencedirect.com/science/article/pii/S0307904X12003666"
            + "\">Modelling and simulation of gas dynamics in an exhaust pipe</a> from 2012 by Chris Becker and Alex Meyer. "
            + "However, a short description of the physical and mathematical background can be found "
            + "<a href="
            + "\""
            + "http://people.example/ameyer/apps"
            + "\">here</a>."));
    it2.setMovementMethod(LinkMovementMethod.getInstance());

    TextView ist3 = (TextView) findViewById(R.id.info_subtitle3);
    ist3.setText(Html.fromHtml("More Information"));
    TextView it3 = (TextView) findViewById(R.id.info_text3);
    // The br tag starts a new line within the same view, ahead of a second linked sentence.
    it3.setText(Html
        .fromHtml("You can find more Information on <a href="
            + "\""
            + "http://people.example/ameyer/apps"
            + "\">the website of Alex Meyer</a>."
            + "<br>"
            + "The graphs in the app are produced by the charting software library for Android applications named "
            + "<a href="
            + "\""
            + "http://www.achartengine.org"
            + "\">AChartEngine</a>"));
    it3.setMovementMethod(LinkMovementMethod.getInstance());

    TextView ist4 = (TextView) findViewById(R.id.info_subtitle4);
    ist4.setText(Html.fromHtml("Who are the authors?"));
    TextView it4 = (TextView) findViewById(R.id.info_text4);
    it4.setText(Html
        .fromHtml("Both authors <a href="
            + "\""
            + "http://people.example/ameyer"
            + "\">Alex Meyer</a> and "
            + "<a href="
            + "\""
            + "http://people.example/skeller"
            + "\">Sam Keller</a> are PhD students at the University of Hamburg."));
    it4.setMovementMethod(LinkMovementMethod.getInstance());

  }
}
