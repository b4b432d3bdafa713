// Stand-in for Tencent MTA's MtaSDkException, seen here under its obfuscated name vo: the checked
// exception wb.a throws when statistics cannot start.
package unnamed;

public class vo extends Exception {

    public vo(String message) {
        super(message);
    }
}
