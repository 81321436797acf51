/*
 * Drives the plug-in end to end through scripted server sessions and checks both the printed
 * output and the files it leaves under plugins/VelraTo. Each test starts from an empty plugins
 * folder, and each call to run builds a new Server, so only what is on disk carries from one run
 * to the next: spawn.txt, exp.txt and the per-player marker files in the fight folder. spawnAt
 * uses this to prepare a spawn point and a kill reward before a test's later runs. Standard output
 * and standard error are captured into one buffer, so anything written to either stream, such as a
 * printed exception, can be matched too.
 */
package VelraTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Types lines into the stand-in server, which loads the plug-in from its plugin.yml. */
class MainTest {
	static final Path DIR = Path.of("plugins/VelraTo");

	@BeforeEach
	void freshServerFolder() throws Exception {
		// Files.walk throws on a folder that does not exist, so the first test must not walk it.
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				// Reverse order visits children before their parents, since File.delete quietly
				// fails on a folder that still holds entries.
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	static String run(String... lines) throws Exception {
		PrintStream console = System.out, errors = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		// Standard error goes into the same buffer, so a printed exception (as in the
		// FileNotFoundException check) appears in the returned text.
		System.setErr(System.out);
		try {
			new Server().run(MainTest.class.getClassLoader(), new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// Restored in finally so that a run which throws does not leave later tests writing
			// into a dead buffer.
			System.setOut(console);
			System.setErr(errors);
		}
		return out.toString();
	}

	static void spawnAt(String world) throws Exception {
		// Leaves spawn.txt at 1 2 3 in the given world and exp.txt at 5 on disk for the caller's
		// following runs.
		run("join A", "perm A arena.setspawn", "perm A arena.setkillexp", "move A " + world + " 1 2 3",
				"A /arena setspawn " + world, "A /arena setkillexp 5");
	}

	@Test
	void enablingMakesTheFolders() throws Exception {
		run();
		assertTrue(Files.isDirectory(DIR.resolve("fight")));
		// Removing the folder shows it is made on every enable, not only on the first.
		Files.delete(DIR.resolve("fight"));
		run();
		assertTrue(Files.isDirectory(DIR.resolve("fight")));
	}

	@Test
	void joiningPlayerIsGreeted() throws Exception {
		assertTrue(run("join A").contains("[A] This Server runs VelraTo!"));
	}

	@Test
	void credits() throws Exception {
		assertTrue(run("join A", "A /credits").contains("[A] By Alex (Quill) Marlow v0.5"));
		assertTrue(run("console /credits").contains("[console] Only players can use this command!"));
	}

	@Test
	void arenaAloneShowsHelpAndAdminHelpToSpawnSetters() throws Exception {
		String out = run("join A", "join B", "perm B arena.setspawn", "A /arena", "B /arena");
		assertTrue(out.contains("[A] To join the arena type '/arena fight [Class]'!"));
		assertFalse(out.contains("[A] To create the spawnpoint"));
		assertTrue(out.contains("[B] To create the spawnpoint or reset it type '/arena setspawn [worldname]'."));
	}

	@Test
	void setspawnWritesPositionAndWorld() throws Exception {
		assertTrue(run("join A", "A /arena setspawn w").contains("[A] You dont have enough permissions! Sorry"));
		assertFalse(Files.exists(DIR.resolve("spawn.txt")));
		String out = run("join A", "perm A arena.setspawn", "A /arena setspawn world", "move A w 1.5 2 -3",
				"A /arena setspawn w");
		// Counting by split: text with two markers and trailing text splits into three parts, so 3
		// - 1 = 2 means both the spawn at 0 64 0 in world and the one in w were accepted.
		assertEquals(2, out.split("\\[A\\] Spawn set!").length - 1);
		// The second setspawn overwrites the first: x, y and z as doubles, then the world name,
		// one per line with no trailing newline.
		assertEquals("1.5\n2.0\n-3.0\nw", Files.readString(DIR.resolve("spawn.txt")));
	}

	@Test
	void setkillexpWritesAmount() throws Exception {
		assertTrue(run("join A", "A /arena setkillexp 7").contains("[A] You dont have enough permissions! Sorry"));
		assertFalse(Files.exists(DIR.resolve("exp.txt")));
		String out = run("join A", "perm A arena.setkillexp", "A /arena setkillexp 3", "A /arena setkillexp 7");
		assertTrue(out.contains("[A] Killexp set"));
		assertEquals("7", Files.readString(DIR.resolve("exp.txt")));
	}

	@Test
	void fightTeleportsEquipsAndMarks() throws Exception {
		// Without spawn.txt the fight command fails before making the player's marker file.
		assertTrue(run("join A", "perm A arena.fight", "A /arena fight Sword").contains("FileNotFoundException"));
		assertFalse(Files.exists(DIR.resolve("fight/A")));
		spawnAt("w");
		// A's first fight is refused for lack of permission; the later fight teleports to the
		// saved 1 2 3 regardless of where A stands.
		String out = run("join A", "join B", "A /arena fight Sword", "perm A arena.fight", "perm B arena.fight",
				"move A w 0 0 0", "A /arena fight Sword", "B /arena fight Bow");
		assertTrue(out.contains("[A] You dont have enough permissions! Sorry"));
		assertTrue(out.contains("* A teleported to w 1.0 2.0 3.0\n[A] You were spawned! Fighter Good luck on the battleground.\n"
				+ "* A is in SURVIVAL mode\n* A gets 1 IRON_SWORD\n* B teleported to w 1.0 2.0 3.0\n"
				+ "[B] You were spawned! Archer Good luck on the battleground.\n* B is in SURVIVAL mode\n"
				+ "* B gets 1 BOW\n* B gets 64 ARROW\n* B gets 64 ARROW\n"));
		assertTrue(Files.exists(DIR.resolve("fight/A")) && Files.exists(DIR.resolve("fight/B")));
	}

	@Test
	void exitLeavesTheArena() throws Exception {
		spawnAt("world");
		String out = run("join A", "perm A arena.fight", "A /arena fight Sword", "A /arena exit", "A /arena exit");
		assertTrue(out.contains("[A] You left the arena! Kills are no longer displayed and you dont gain Experience.\n"
				+ "[A] You are not in the arena!"));
		assertFalse(Files.exists(DIR.resolve("fight/A")));
	}

	@Test
	void onlyArenaKillsGiveExpAndDeathMessage() throws Exception {
		spawnAt("world");
		// Only A is in the arena, so A's kills pay 5 each (total 5, then 10), while C killing A
		// and the killerless death of B keep the default death message.
		String out = run("join A", "join B", "join C", "perm A arena.fight", "A /arena fight Sword", "kill A B",
				"kill A C", "kill C A", "kill - B");
		assertTrue(out.contains("* A gets 5 exp (total 5)\n[A] You killed an Enemy! Exp gained: 5\nB was killed by A\n"
				+ "* A gets 5 exp (total 10)\n"));
		assertTrue(out.endsWith("C was killed by A\nA died\nB died\n"));
		assertFalse(out.contains("* C gets"));
		Files.delete(DIR.resolve("exp.txt"));
		assertTrue(run("join A", "join B", "kill A B").endsWith("Exp gained: 0\nB was killed by A\n"));
	}
}
