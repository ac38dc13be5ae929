package us.renbenix.androidsdk;

public final class R {
	private R() {
	}
}
