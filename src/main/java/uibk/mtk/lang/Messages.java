package uibk.mtk.lang;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Zugriff auf die lokalisierten Texte der Resource-Bundles.
 */
public class Messages {

	private Messages() {
	}

	/**
	 * @param bundle Name des Bundles, z.B. "uibk.applets.schiessVerfahren2d.messages"
	 * @param key Schl&uuml;ssel des Textes
	 * @return der Text, oder '!' + key + '!', wenn das Bundle oder der Schl&uuml;ssel fehlt
	 */
	public static String getString(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
