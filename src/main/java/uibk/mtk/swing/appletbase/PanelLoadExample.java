package uibk.mtk.swing.appletbase;

import javax.swing.JComboBox;

import uibk.mtk.swing.base.Button;
import uibk.mtk.swing.base.TextField;
import uibk.mtk.swing.base.TitledPanel;

/**
 * Auswahl eines Beispiels, dessen Werte ein Knopf in die Eingabefelder schreibt.
 */
public class PanelLoadExample extends TitledPanel {

	/**
	 * @param options Namen der Beispiele
	 * @param fields die Eingabefelder
	 * @param values values[i][j] ist der Text von fields[j] im Beispiel i
	 */
	public PanelLoadExample(String title, String buttonText, String[] options, TextField[] fields,
			String[][] values) {
		super(title);
		JComboBox<String> combo = new JComboBox<String>(options);
		Button button = new Button(buttonText);
		button.addActionListener(e -> {
			int selected = combo.getSelectedIndex();
			for (int j = 0; j < fields.length; j++)
				fields[j].setText(values[selected][j]);
		});
		add(combo);
		add(button);
	}
}
