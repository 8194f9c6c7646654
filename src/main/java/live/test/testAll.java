/*
 * Assembles every package's tests into one JUnit suite by calling each package-level addTests on a
 * shared suite, which main then runs in the text runner.
 */
package live.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class testAll extends TestCase
{
    protected void setUp()
    {
    }

    protected void tearDown()
    {
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        // The suites run in the order they are added here.
        TestSuite s = new TestSuite();
        live.test.dto.testAll.addTests(s);
        live.test.cache.testAll.addTests(s);
        live.test.threads.testAll.addTests(s);
        live.test.smapi.testAll.addTests(s);
	live.test.zvmtasks.testAll.addTests(s);
        live.test.web.testAll.addTests(s);
        return s;
    }

}
