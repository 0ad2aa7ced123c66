/*
 * Maps note names to frequencies in hertz for octaves 0 to 8, with sharps spelled with s and flats
 * present only as Eb and Bb, plus P at 0.0 as a rest and fallback. DisplaySound looks names up
 * through fromName and truncates the frequency to int.
 */
package com.ralrevio.display2;

enum Note {
	C0(16.35),
	C1(32.70),
	C2(65.41),
	C3(130.8),
	C4(261.6),
	C5(523.3),
	C6(1047.0),
	C7(2093.0),
	C8(4186.0),
	Cs0(17.32),
	Cs1(34.65),
	Cs2(69.30),
	Cs3(138.6),
	Cs4(277.2),
	Cs5(554.4),
	Cs6(1109.0),
	Cs7(2217.0),
	Cs8(4435.0),
	D0(18.35),
	D1(36.71),
	D2(73.42),
	D3(146.8),
	D4(293.7),
	D5(587.3),
	D6(1175.0),
	D7(2349.0),
	D8(4699.0),
	Eb0(19.45),
	Eb1(38.89),
	Eb2(77.78),
	Eb3(155.6),
	Eb4(311.1),
	Eb5(622.3),
	Eb6(1245.0),
	Eb7(2489.0),
	Eb8(4978.0),
	E0(20.60),
	E1(41.20),
	E2(82.41),
	E3(164.8),
	E4(329.6),
	E5(659.3),
	E6(1319.0),
	E7(2637.0),
	E8(5274.0),
	F0(21.83),
	F1(43.65),
	F2(87.31),
	F3(174.6),
	F4(349.2),
	F5(698.5),
	F6(1397.0),
	F7(2794.0),
	F8(5588.0),
	Fs0(23.12),
	Fs1(46.25),
	Fs2(92.5),
	Fs3(185.0),
	Fs4(370.0),
	Fs5(740.0),
	Fs6(1480.0),
	Fs7(2960.0),
	Fs8(5920.0),
	G0(24.50),
	G1(49.00),
	G2(98.00),
	G3(196.0),
	G4(392.0),
	G5(784.0),
	G6(1568.0),
	G7(3136.0),
	G8(6272.0),
	Gs0(25.96),
	Gs1(51.91),
	Gs2(103.8),
	Gs3(207.7),
	Gs4(415.3),
	Gs5(830.6),
	Gs6(1661.0),
	Gs7(3322.0),
	Gs8(6645.0),
	A0(27.50),
	A1(55.00),
	A2(110.0),
	A3(220.0),
	A4(440.0),
	A5(880.0),
	A6(1760.0),
	A7(3520.0),
	A8(7040.0),
	Bb0(29.14),
	Bb1(58.27),
	Bb2(116.5),
	Bb3(233.1),
	Bb4(466.2),
	Bb5(932.3),
	Bb6(1865.0),
	Bb7(3729.0),
	Bb8(7459.0),
	B0(30.87),
	B1(61.74),
	B2(123.5),
	B3(246.9),
	B4(493.9),
	B5(987.8),
	B6(1976.0),
	B7(3951.0),
	B8(7902.0), 
	P(0.0);
	
	private final double frequency;
	
	private Note(double frequency) {
		this.frequency = frequency;
	}
	
	/**
	 * Rewrites '#' to 's' so "C#5" finds Cs5; matching is case-sensitive, so "c5", "Db4" or any
	 * unknown name returns P, and a null name throws before the try is reached.
	 */
	public static Note fromName(String note) {
		String name = note.replace('#', 's');
		try {
			return Note.valueOf(Note.class, name);
		} catch (Exception e) {
			return P;
		}
	}

	public double getFrequency() {
		return frequency;
	}
	
}
