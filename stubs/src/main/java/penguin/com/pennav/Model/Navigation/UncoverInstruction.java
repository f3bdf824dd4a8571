// Stand-in for the base SDK's uncovered-area instruction (not the real SDK): text for a stretch on a floor without positioning coverage.
package penguin.com.pennav.Model.Navigation;

public class UncoverInstruction {
    private String directionType;
    private String instruction;

    public UncoverInstruction(String directionType, String instruction) {
        this.directionType = directionType;
        this.instruction = instruction;
    }

    public String getDirectionType() {
        return directionType;
    }

    public String getInstruction() {
        return instruction;
    }
}
